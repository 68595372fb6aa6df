package com.dravorio.stubs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Stand-in for the device's screen, renderer and touch input on libGDX's headless backend: a GL20
 * that draws nothing but hands out object ids and reports shaders compiled and linked, a screen of
 * a real size whose frame time is the headless loop's, and an input that keeps its processor.
 * Call install on the libGDX thread before the game's create().
 */
public class HeadlessDevice {
    private static int lastId;

    public static void install(final int width, final int height) {
        GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.startsWith("glCreate") || (name.startsWith("glGen") && method.getReturnType() == int.class)) {
                        return ++lastId;
                    }
                    if (name.startsWith("glGen")) {
                        IntBuffer ids = (IntBuffer) args[1];
                        for (int i = 0; i < (int) args[0]; i++) {
                            ids.put(ids.position() + i, ++lastId);
                        }
                    } else if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                            && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
                        ((IntBuffer) args[2]).put(0, 1);
                    }
                    Class<?> type = method.getReturnType();
                    return type == int.class ? 0 : type == boolean.class ? false : type == float.class ? 0f
                            : type == String.class ? "" : null;
                });
        final MockGraphics clock = (MockGraphics) Gdx.graphics;
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public int getBackBufferWidth() {
                return width;
            }

            @Override
            public int getBackBufferHeight() {
                return height;
            }

            @Override
            public float getDeltaTime() {
                return clock.getDeltaTime();
            }

            @Override
            public long getFrameId() {
                return clock.getFrameId();
            }
        };
        Gdx.input = new MockInput() {
            private InputProcessor processor;

            @Override
            public void setInputProcessor(InputProcessor processor) {
                this.processor = processor;
            }

            @Override
            public InputProcessor getInputProcessor() {
                return processor;
            }
        };
    }
}
