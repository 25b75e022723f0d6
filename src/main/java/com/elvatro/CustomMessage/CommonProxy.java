/*
 * Lifecycle hooks, one for each FML stage from pre-initialization to server start. Each hook only
 * prints its stage name to standard output, and ClientProxy inherits all of them unchanged.
 */
package com.elvatro.CustomMessage;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;

public class CommonProxy
{
    public void preInit(FMLPreInitializationEvent event)
    {
        System.out.println("CustomMessage CommonProxy: preInit");
    }

    public void init(FMLInitializationEvent event)
    {
        System.out.println("CustomMessage CommonProxy: init");
    }

    public void postInit(FMLPostInitializationEvent event)
    {
        System.out.println("CustomMessage CommonProxy: postInit");
    }

    public void serverStarting(FMLServerStartingEvent event)
    {
        System.out.println("CustomMessage CommonProxy: serverStarting");
    }
}
