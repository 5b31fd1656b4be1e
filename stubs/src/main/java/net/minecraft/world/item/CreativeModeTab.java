// Stand-in for the host (Minecraft): a creative tab, whose contents are built through an Output.
package net.minecraft.world.item;

public class CreativeModeTab {

    public interface Output {
        void accept(Item item);
    }
}
