package app.handlers;

import java.util.Map;

import requests.JsonRequest;

/**
 * GET request whose responses go to the item success and error listeners.
 */
public final class ItemJsonRequest extends JsonRequest
{
	public ItemJsonRequest(String url, ItemsSuccessListener success, ItemsErrorListener error)
	{
		super(0, url, null, success, error);
	}


	@Override
	public final Map<String, String> getHeaders()
	{
		return androidx.fragment.app.p_2.h("Accept", "Application/json; charset=UTF-8");
	}
}
