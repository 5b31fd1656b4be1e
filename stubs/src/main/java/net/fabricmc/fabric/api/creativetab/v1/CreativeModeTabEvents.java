// Stand-in for the host (Fabric API): listeners that add to a creative tab's contents.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public final class CreativeModeTabEvents {

    private static final Map<ResourceKey<CreativeModeTab>, Event<Consumer<CreativeModeTab.Output>>> EVENTS = new HashMap<>();

    private CreativeModeTabEvents() {}

    public static Event<Consumer<CreativeModeTab.Output>> modifyOutputEvent(ResourceKey<CreativeModeTab> tab) {
        return EVENTS.computeIfAbsent(tab, key -> new Event<>());
    }

    /** The tab's contents, as its listeners build them. */
    public static List<Item> buildContents(ResourceKey<CreativeModeTab> tab) {
        List<Item> contents = new ArrayList<>();
        modifyOutputEvent(tab).handlers().forEach(handler -> handler.accept(contents::add));
        return contents;
    }
}
