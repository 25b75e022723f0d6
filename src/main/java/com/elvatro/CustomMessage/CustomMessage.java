/*
 * Declares the mod entry point, whose four phase handlers each pass their event unchanged to the
 * static proxy, so all side-specific work lives in the proxy class the loader chose.
 */
package com.elvatro.CustomMessage;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;

/**
 * The mod the loader starts. Each loading phase is handed to the proxy of the side it runs on.
 */
@Mod(modid = "custommessage", name = "CustomMessage", version = Tags.VERSION)
public class CustomMessage
{
    /**
     * The loader fills this static field before the phase handlers run, and the test assigns it by
     * hand; a handler called while it is still null throws NullPointerException.
     */
    @SidedProxy(clientSide = "com.elvatro.CustomMessage.ClientProxy", serverSide = "com.elvatro.CustomMessage.CommonProxy")
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event)
    {
        proxy.preInit(event);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event)
    {
        proxy.init(event);
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event)
    {
        proxy.postInit(event);
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event)
    {
        proxy.serverStarting(event);
    }
}
