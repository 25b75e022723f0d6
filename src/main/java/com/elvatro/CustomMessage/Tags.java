/*
 * Holds the version string as a constant; the private constructor prevents instances.
 */
package com.elvatro.CustomMessage;

public class Tags
{
	public static final String VERSION = "NO-GIT-TAG-SET";

	private Tags()
	{
	}
}
