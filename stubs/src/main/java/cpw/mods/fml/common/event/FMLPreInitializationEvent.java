package cpw.mods.fml.common.event;

/**
 * Stand-in for the host's event of this loading phase (FML 1.7.10): it carries nothing here.
 */
public class FMLPreInitializationEvent
{
}
