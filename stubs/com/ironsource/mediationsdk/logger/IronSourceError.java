/* Stand-in for IronSource's error type, which is not served here. The stand-in never fails. */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
