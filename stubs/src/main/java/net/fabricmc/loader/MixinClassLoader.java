// Stand-in for Fabric Loader: a class loader that starts Mixin and applies the mod's mixins; Service serves Mixin.
package net.fabricmc.loader;

import com.google.gson.*;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.*;
import java.util.*;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

public class MixinClassLoader extends ClassLoader {

    private static IMixinTransformer transformer;

    public MixinClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!name.matches("(net\\.minecraft|cc\\.cosmetica|taltanix)\\..*")) return super.loadClass(name, resolve);
        final Class<?> loaded = findLoadedClass(name);
        if (loaded != null) return loaded;
        if (transformer == null) transformer = Service.start();
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            final byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
            return defineClass(name, bytes, 0, bytes.length);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    public static class Service extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {

        private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
        private static IConsumer<Phase> phases;

        record Key(String name) implements IPropertyKey {}

        static IMixinTransformer start() {
            MixinBootstrap.init();
            final Service service = (Service) MixinService.getService();
            // Only the first fabric.mod.json on the class path is read, and each mixins entry must
            // be a plain string. Fabric Loader reads every mod's file and also accepts entries
            // written as objects that give a config name.
            for (JsonElement config : new Gson().fromJson(new InputStreamReader(
                    service.getResourceAsStream("fabric.mod.json")), JsonObject.class).getAsJsonArray("mixins")) {
                Mixins.addConfiguration(config.getAsString());
            }
            final IMixinTransformer created = service.getInternal(IMixinTransformerFactory.class).createTransformer();
            MixinExtrasBootstrap.init();
            phases.accept(Phase.DEFAULT);
            return created;
        }

        @Override
        public void wire(Phase phase, IConsumer<Phase> phaseConsumer) {
            super.wire(phase, phaseConsumer);
            phases = phaseConsumer;
        }

        @Override public String getName() { return "MixinClassLoader"; }
        @Override public boolean isValid() { return true; }
        @Override public IClassProvider getClassProvider() { return null; }
        @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
        @Override public ITransformerProvider getTransformerProvider() { return null; }
        @Override public IClassTracker getClassTracker() { return null; }
        @Override public IMixinAuditTrail getAuditTrail() { return null; }
        @Override public Collection<String> getPlatformAgents() { return List.of(); }
        @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
        @Override public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }
        @Override public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }
        @Override public ClassNode getClassNode(String name, boolean runTransformers) throws IOException { return getClassNode(name); }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws IOException {
            final ClassNode node = new ClassNode();
            new ClassReader(getResourceAsStream(name.replace('.', '/') + ".class")).accept(node, readerFlags);
            return node;
        }

        @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
        @Override public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
        @Override public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key, T defaultValue) {
            return (T) PROPERTIES.getOrDefault(key, defaultValue);
        }

        @Override
        public String getPropertyString(IPropertyKey key, String defaultValue) {
            return Objects.toString(PROPERTIES.get(key), defaultValue);
        }
    }
}
