// Stand-in for Fabric Loader's launcher: bootstraps Mixin, loads game and mod classes through a
// class loader that passes their bytes through the Mixin transformer, calls the entrypoints from
// fabric.mod.json, then runs the main of the class it is given inside that loader.
package net.fabricmc.loader.launch;

import com.google.gson.*;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class Launcher {
    static IMixinTransformer transformer;
    static ClassLoader loader;
    public static void main(String[] args) throws Exception {
        Method main = loader().loadClass(args[0]).getMethod("main", String[].class);
        main.invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
    }
    // The started game's class loader; the first call starts it.
    public static synchronized ClassLoader loader() throws Exception {
        if (loader != null) { return loader; }
        loader = new TransformingClassLoader();
        MixinBootstrap.init();
        JsonObject mod = new JsonParser().parse(new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"))).getAsJsonObject();
        for (JsonElement config : mod.getAsJsonArray("mixins")) { Mixins.addConfiguration(config.getAsString()); }
        // The side is fixed to client here, where Fabric Loader takes it from the environment it
        // runs in.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        String[][] calls = {{"cardinal-components", "registerEntityComponentFactories"}, {"main", "onInitialize"}, {"client", "onInitializeClient"}};
        for (String[] call : calls) {
            for (JsonElement name : entrypoints.getAsJsonArray(call[0])) {
                Class<?> entrypoint = loader.loadClass(name.getAsString());
                for (Method method : entrypoint.getMethods()) {
                    if (method.getName().equals(call[1])) {
                        Object[] arguments = new Object[method.getParameterCount()];
                        // Each parameter gets a new object from its type's no-argument
                        // constructor, where Fabric Loader calls main and client initializers with
                        // no arguments and Cardinal Components passes its own registry.
                        for (int i = 0; i < arguments.length; i++) { arguments[i] = method.getParameterTypes()[i].getConstructor().newInstance(); }
                        method.invoke(entrypoint.getConstructor().newInstance(), arguments);
                    }
                }
            }
        }
        return loader;
    }
    static class TransformingClassLoader extends ClassLoader {
        TransformingClassLoader() { super(Launcher.class.getClassLoader()); }
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            boolean gameOrMod = name.startsWith("net.") || name.startsWith("dev.") || name.startsWith("org.ladysnake.") || name.startsWith("com.mojang.") || !name.contains(".");
            if (!gameOrMod || name.startsWith("net.fabricmc.loader.")) { return super.loadClass(name, resolve); }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded == null) {
                    byte[] bytes = transformer.transformClassBytes(name, name, MixinService.bytes(name));
                    if (bytes == null) { throw new ClassNotFoundException(name); }
                    loaded = defineClass(name, bytes, 0, bytes.length);
                }
                return loaded;
            }
        }
    }
}
