// Stand-in for Forge's Dist (stubs/: not the loader's code).
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
