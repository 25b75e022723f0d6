/*
 * Client-side proxy that overrides nothing, so CommonProxy's logging hooks apply unchanged.
 */
package com.elvatro.CustomMessage;

public class ClientProxy extends CommonProxy
{
}
