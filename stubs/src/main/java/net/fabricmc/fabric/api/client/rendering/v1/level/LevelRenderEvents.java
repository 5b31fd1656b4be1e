// Stand-in for the host (Fabric API): the level render events used here.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.Event;

public final class LevelRenderEvents {

    /** Fired every frame. */
    public static final Event<Consumer<LevelRenderContext>> BEFORE_GIZMOS = new Event<>();

    private LevelRenderEvents() {}
}
