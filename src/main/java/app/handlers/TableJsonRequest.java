package app.handlers;

import java.util.Map;

import requests.JsonRequest;

/**
 * GET request that asks for a JSON response.
 */
public final class TableJsonRequest extends JsonRequest
{
	public TableJsonRequest(String url, RecordsSuccessListener success, RecordsErrorListener error)
	{
		super(0, url, null, success, error);
	}


	/**
	 * Sends only an Accept header that asks for a JSON response in UTF-8.
	 */
	@Override
	public final Map<String, String> getHeaders()
	{
		return androidx.fragment.app.p_2.h("Accept", "Application/json; charset=UTF-8");
	}
}
