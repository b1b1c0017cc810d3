/*
 * Replaces each test call: it skips the call JUnit would make, loads the class of the same name
 * through Launcher.loader(), builds a new instance with the no-argument constructor and invokes
 * the same-named method on it.
 */
package dev.ryanhcode.playerchains;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.fabricmc.loader.launch.Launcher;

import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.InvocationInterceptor;
import org.junit.jupiter.api.extension.ReflectiveInvocationContext;

/**
 * Runs each test method on the copy of its class in the launcher's loader, where the mixins apply.
 */
public class InLauncher implements InvocationInterceptor {
    @Override
    public void interceptTestMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> context, ExtensionContext extensionContext) throws Throwable {
        // JUnit requires either proceed or skip exactly once, and skipping keeps the original
        // class's method from also running.
        invocation.skip();
        Class<?> testClass = Launcher.loader().loadClass(context.getTargetClass().getName());
        // The method is found by name with no parameter types, so only parameterless test methods
        // resolve.
        Method method = testClass.getDeclaredMethod(context.getExecutable().getName());
        Constructor<?> constructor = testClass.getDeclaredConstructor();
        method.setAccessible(true);
        constructor.setAccessible(true);
        try {
            method.invoke(constructor.newInstance());
        } catch (InvocationTargetException e) {
            // The reflection wrapper is removed so that a failed assertion reaches JUnit as
            // itself.
            throw e.getCause();
        }
    }
}
