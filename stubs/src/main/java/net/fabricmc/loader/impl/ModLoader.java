// Stand-in for the host (Fabric Loader): a Java agent that applies the mods' mixins, and the loading of their entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterJava;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

public final class ModLoader {

    private ModLoader() {}

    /** Every fabric.mod.json on the class path. */
    private static List<JsonObject> mods() throws IOException {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        return mods;
    }

    /** Starts Mixin on the client side with every mixin config that a mod names, and transforms classes as they load. */
    public static void premain(String args, Instrumentation instrumentation) throws IOException {
        MixinBootstrap.init();
        for (JsonObject mod : mods()) {
            // Each mixins entry is read as a plain config name; Fabric Loader also accepts an
            // object giving a config and an environment, and treats a mod without the field as
            // having none, where here its absence throws.
            for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        }
        // The side is fixed to client here, while Fabric Loader sets it from the environment it
        // runs in.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Service service = (Service) MixinService.getService();
        service.phases.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = service.transformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
                                    byte[] bytes) {
                if (loader == null || redefined != null) return null;
                try {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable t) {
                    // The JVM drops a transformer's exception without a word.
                    t.printStackTrace();
                    throw t;
                }
            }
        });
    }

    /** Creates each mod's main entrypoints and calls onInitialize, then the client ones' onInitializeClient. */
    public static void loadMods() throws Exception {
        List<JsonObject> mods = mods();
        for (Object entrypoint : entrypoints(mods, "main")) ((ModInitializer) entrypoint).onInitialize();
        for (Object entrypoint : entrypoints(mods, "client")) ((ClientModInitializer) entrypoint).onInitializeClient();
    }

    private static List<Object> entrypoints(List<JsonObject> mods, String kind) throws Exception {
        List<Object> created = new ArrayList<>();
        for (JsonObject mod : mods) {
            for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
                // Each entry must be a string naming a class with a public no-argument
                // constructor; Fabric Loader also accepts objects with an adapter and a value, and
                // references to static fields or methods written with ::.
                created.add(Class.forName(name.getAsString()).getConstructor().newInstance());
            }
        }
        return created;
    }

    /** Mixin's view of this host: classes and resources come from the system class loader. */
    public static class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {

        private IConsumer<MixinEnvironment.Phase> phases;

        IMixinTransformer transformer() {
            return getInternal(IMixinTransformerFactory.class).createTransformer();
        }

        @Override
        public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> phaseConsumer) {
            super.wire(phase, phaseConsumer);
            this.phases = phaseConsumer;
        }

        @Override
        protected ILogger createLogger(String name) { return new LoggerAdapterJava(name); }

        @Override
        public String getName() { return "ModLoader"; }

        @Override
        public boolean isValid() { return true; }

        @Override
        public IClassProvider getClassProvider() { return this; }

        @Override
        public IClassBytecodeProvider getBytecodeProvider() { return this; }

        @Override
        public ITransformerProvider getTransformerProvider() { return null; }

        @Override
        public IClassTracker getClassTracker() { return null; }

        @Override
        public IMixinAuditTrail getAuditTrail() { return null; }

        @Override
        public Collection<String> getPlatformAgents() { return List.of(); }

        @Override
        public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

        @Override
        public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }

        @Override
        public URL[] getClassPath() { return new URL[0]; }

        @Override
        public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }

        @Override
        public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
            return Class.forName(name, initialize, ClassLoader.getSystemClassLoader());
        }

        @Override
        public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
            return findClass(name, initialize);
        }

        @Override
        public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
            return getClassNode(name, true, 0);
        }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
            return getClassNode(name, runTransformers, 0);
        }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags)
                throws ClassNotFoundException, IOException {
            try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) throw new ClassNotFoundException(name);
                ClassNode node = new ClassNode();
                new ClassReader(in).accept(node, readerFlags);
                return node;
            }
        }
    }

    /** Mixin's global properties, kept in a map. */
    public static class Properties implements IGlobalPropertyService {

        private final Map<IPropertyKey, Object> values = new HashMap<>();

        private record Key(String name) implements IPropertyKey {}

        @Override
        public IPropertyKey resolveKey(String name) { return new Key(name); }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key) { return (T) values.get(key); }

        @Override
        public void setProperty(IPropertyKey key, Object value) { values.put(key, value); }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) values.getOrDefault(key, defaultValue); }

        @Override
        public String getPropertyString(IPropertyKey key, String defaultValue) {
            return values.containsKey(key) ? String.valueOf(values.get(key)) : defaultValue;
        }
    }
}
