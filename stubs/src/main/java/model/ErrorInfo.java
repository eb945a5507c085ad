package model;

/**
 * Stand-in for the Mobile Ads SDK's ad error (not served): used by app.background.TaskRunnable
 * only as a type.
 */
public class ErrorInfo {
}
