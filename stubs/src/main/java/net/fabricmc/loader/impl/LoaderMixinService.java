package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Stand-in for the Fabric loader's mixin start: a java agent that boots Mixin with the mod's mixin configs and
 * hands each game class to Mixin's transformer as it loads, and the Mixin service that serves class bytes.
 */
public class LoaderMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
	private static IMixinTransformerFactory transformerFactory;

	public static void premain(String args, Instrumentation instrumentation) {
		MixinBootstrap.init();
		FabricLoader.modJson("mixins").forEach(Mixins::addConfiguration);
		IMixinTransformer transformer = transformerFactory.createTransformer();
		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				// Only classes under net/minecraft/ reach Mixin here. Fabric's loader also hands
				// mod classes to it, so mixins that target anything else never apply in this
				// setup.
				if (name == null || !name.startsWith("net/minecraft/")) return null;
				return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
			}
		});
	}

	@Override
	public void offer(IMixinInternal internal) {
		if (internal instanceof IMixinTransformerFactory factory) transformerFactory = factory;
		super.offer(internal);
	}

	@Override public String getName() { return "stubs"; }
	@Override public boolean isValid() { return true; }
	@Override public MixinEnvironment.Phase getInitialPhase() { return MixinEnvironment.Phase.DEFAULT; }
	@Override public IClassProvider getClassProvider() { return this; }
	@Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
	@Override public ITransformerProvider getTransformerProvider() { return null; }
	@Override public IClassTracker getClassTracker() { return null; }
	@Override public IMixinAuditTrail getAuditTrail() { return null; }
	@Override public Collection<String> getPlatformAgents() { return List.of(); }
	@Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
	@Override public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }
	@Override public URL[] getClassPath() { return new URL[0]; }
	@Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
	@Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }
	@Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
	@Override public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException, IOException { return getClassNode(name, transform, 0); }

	@Override
	public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
		// Classes come from the system class loader, not from a class loader of Fabric's own.
		return Class.forName(name, initialize, ClassLoader.getSystemClassLoader());
	}

	@Override
	public ClassNode getClassNode(String name, boolean transform, int readerFlags) throws ClassNotFoundException, IOException {
		try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
			if (in == null) throw new ClassNotFoundException(name);
			ClassNode node = new ClassNode();
			new ClassReader(in).accept(node, readerFlags);
			return node;
		}
	}

	/** Mixin's global properties, in a map. */
	@SuppressWarnings("unchecked")
	public static class Properties implements IGlobalPropertyService {
		private record Key(String name) implements IPropertyKey {}

		private final Map<IPropertyKey, Object> values = new HashMap<>();

		@Override public IPropertyKey resolveKey(String name) { return new Key(name); }
		@Override public <T> T getProperty(IPropertyKey key) { return (T) values.get(key); }
		@Override public void setProperty(IPropertyKey key, Object value) { values.put(key, value); }
		@Override public <T> T getProperty(IPropertyKey key, T fallback) { return (T) values.getOrDefault(key, fallback); }
		@Override public String getPropertyString(IPropertyKey key, String fallback) { return Objects.toString(values.getOrDefault(key, fallback), null); }
	}
}
