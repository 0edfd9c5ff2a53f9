// Stand-in for Blaze3D's RenderPipeline (stubs/: not the game's code): nothing is rendered here.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {}
