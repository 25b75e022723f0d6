/*
 * Checks that the mod forwards its four phase events to the proxy in call order, by capturing
 * standard output and comparing the lines the proxy prints.
 */
package com.elvatro.CustomMessage;

import static org.junit.Assert.assertEquals;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CustomMessageTest
{
    @Test
    public void clientProxyPrintsEachPhaseInOrder()
    {
        // Set by hand, as no loader runs here; the expected text still names CommonProxy for this
        // client proxy.
        CustomMessage.proxy = new ClientProxy();
        CustomMessage mod = new CustomMessage();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try
        {
            mod.preInit(new FMLPreInitializationEvent());
            mod.init(new FMLInitializationEvent());
            mod.postInit(new FMLPostInitializationEvent());
            mod.serverStarting(new FMLServerStartingEvent());
        }
        finally
        {
            // Restored in finally so a throwing phase cannot leave later output going into the
            // buffer.
            System.setOut(console);
        }
        // %n gives the platform line separator, matching what println writes.
        assertEquals(String.format("CustomMessage CommonProxy: preInit%nCustomMessage CommonProxy: init%n"
                + "CustomMessage CommonProxy: postInit%nCustomMessage CommonProxy: serverStarting%n"), out.toString());
    }
}
