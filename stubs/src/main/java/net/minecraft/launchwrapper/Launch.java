/*
 * Unlike FML, which sends FMLServerStartingEvent only when a server starts, this stub fires it
 * straight after postInit while loading jars, so a mod sees all four phases in one pass.
 */
package net.minecraft.launchwrapper;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Stand-in for the host's launcher (launchwrapper with FML 1.7.10). It does the loader's part and
 * no more: for each jar in the game folder's mods/, it constructs the loading plugin the manifest
 * names, then starts the jar's @Mod classes through the four loading phases. No game is run.
 * Arguments: [--gameDir folder] [--side client|server].
 */
public class Launch
{
    public static Map<String, Object> blackboard = new HashMap<String, Object>();

    public static void main(String[] args) throws Exception
    {
        File gameDir = new File(".");
        boolean server = false;
        for (int i = 0; i + 1 < args.length; i++)
        {
            if (args[i].equals("--gameDir")) gameDir = new File(args[++i]);
            else if (args[i].equals("--side")) server = args[++i].equals("server");
        }
        blackboard.put("minecraftDir", gameDir);
        File[] jars = new File(gameDir, "mods").listFiles();
        for (File jar : jars == null ? new File[0] : jars)
        {
            if (!jar.getName().endsWith(".jar")) continue;
            ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Launch.class.getClassLoader());
            try (JarFile file = new JarFile(jar))
            {
                Attributes manifest = file.getManifest() == null ? new Attributes() : file.getManifest().getMainAttributes();
                String pluginClass = manifest.getValue("FMLCorePlugin");
                if (pluginClass != null)
                {
                    IFMLLoadingPlugin plugin = (IFMLLoadingPlugin) Class.forName(pluginClass, true, loader).newInstance();
                    System.out.println("Loaded plugin " + plugin.getClass().getAnnotation(IFMLLoadingPlugin.Name.class).value());
                    Map<String, Object> data = new HashMap<String, Object>(blackboard);
                    data.put("coremodLocation", jar);
                    plugin.injectData(data);
                    // These results are called and dropped here, whereas FML registers the
                    // transformer classes that getASMTransformerClass names.
                    plugin.getASMTransformerClass();
                    plugin.getModContainerClass();
                    plugin.getSetupClass();
                    plugin.getAccessTransformerClass();
                    if (!Boolean.parseBoolean(manifest.getValue("FMLCorePluginContainsFMLMod"))) continue;
                }
                for (JarEntry entry : Collections.list(file.entries()))
                {
                    String name = entry.getName();
                    if (!name.endsWith(".class")) continue;
                    Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader);
                    if (type.isAnnotationPresent(Mod.class)) start(type, server, loader);
                }
            }
        }
    }

    private static void start(Class<?> type, boolean server, ClassLoader loader) throws Exception
    {
        Object mod = type.newInstance();
        for (Field field : type.getDeclaredFields())
        {
            SidedProxy sided = field.getAnnotation(SidedProxy.class);
            if (sided == null) continue;
            field.setAccessible(true);
            field.set(mod, Class.forName(server ? sided.serverSide() : sided.clientSide(), true, loader).newInstance());
        }
        Object[] events = {new FMLPreInitializationEvent(), new FMLInitializationEvent(),
                new FMLPostInitializationEvent(), new FMLServerStartingEvent()};
        for (Object event : events)
        {
            for (Method method : type.getDeclaredMethods())
            {
                if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
                {
                    method.setAccessible(true);
                    method.invoke(mod, event);
                }
            }
        }
    }
}
