// Stand-in for the host (Minecraft): a namespaced id such as spidermod:web_shooter.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    @Override
    public String toString() { return namespace + ":" + path; }
}
