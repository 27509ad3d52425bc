package com.pelviza.tubex;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Runs Tubex as the launchers create it, on libGDX's headless backend: a GL20 mock whose shaders
 * compile, an 800x480 screen at a fixed 1/60 s a frame, music that knows whether it plays, and an
 * Input that the test moves like a finger. Every step runs on the game's own thread, and the game
 * renders exactly one frame after it, which the step waits for.
 */
public abstract class GameHarness {
	static final File PREFS = new File("target/prefs/tubex");

	protected IActivityRequestHandler handler;
	protected final TestInput in = new TestInput();
	protected Tubex game;
	protected App app;
	/** Set by a step: the frame after it, which is the only time the game renders. */
	CountDownLatch frame;

	static class TestInput extends MockInput {
		int x, y;
		long touchFrame = -1, keyFrame = -1;
		int key;
		InputProcessor processor;

		@Override public int getX() { return x; }
		@Override public int getY() { return y; }
		@Override public boolean isTouched() { return justTouched(); }
		@Override public boolean justTouched() { return Gdx.graphics.getFrameId() == touchFrame; }
		@Override public boolean isKeyPressed(int key) { return key == this.key && Gdx.graphics.getFrameId() == keyFrame; }
		@Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
		@Override public InputProcessor getInputProcessor() { return processor; }
	}

	static class TestGraphics extends MockGraphics {
		final MockGraphics loop;

		TestGraphics(MockGraphics loop) { this.loop = loop; }

		@Override public long getFrameId() { return loop.getFrameId(); }
		@Override public int getWidth() { return 800; }
		@Override public int getHeight() { return 480; }
		@Override public int getBackBufferWidth() { return 800; }
		@Override public int getBackBufferHeight() { return 480; }
		@Override public GL20 getGL20() { return Gdx.gl20; }
		@Override public float getDeltaTime() { return 1 / 60f; }
	}

	/** Hands the game to the backend, but renders it only for a step. */
	class Steps implements ApplicationListener {
		@Override public void create() { game.create(); }
		@Override public void resize(int width, int height) { game.resize(width, height); }
		@Override public void pause() { game.pause(); }
		@Override public void resume() { game.resume(); }
		@Override public void dispose() { game.dispose(); }
		@Override public void render() {
			if (frame == null) return;
			game.render();
			frame.countDown();
			frame = null;
		}
	}

	class App extends HeadlessApplication {
		App(HeadlessApplicationConfiguration config) { super(new Steps(), config); }

		@Override
		protected void mainLoop() {
			Gdx.graphics = new TestGraphics(graphics);
			Gdx.input = in;
			Gdx.audio = audio();
			super.mainLoop();
		}

		@Override
		public Input getInput() { return in; }

		void stop() throws InterruptedException {
			exit();
			mainLoopThread.join(10000);
		}
	}

	@Before
	public void clearPrefs() {
		PREFS.delete();
	}

	/** Writes saved preferences, as an earlier run of the game would have left them. */
	protected static void savePrefs(Object... keysAndValues) throws Exception {
		Properties properties = new Properties();
		for (int i = 0; i < keysAndValues.length; i += 2)
			properties.setProperty((String) keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
		PREFS.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(PREFS)) {
			properties.storeToXML(out, null);
		}
	}

	/** Starts the game as the launchers do, and waits until its create() has run. */
	protected void launch() throws Exception {
		GL20 gl = mock(GL20.class, withSettings().stubOnly());
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
		Gdx.gl = Gdx.gl20 = gl;

		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = 240;
		// preferences live under the home folder: point them at target/prefs
		config.preferencesDirectory = Paths.get(System.getProperty("user.home")).relativize(PREFS.getParentFile().getAbsoluteFile().toPath()).toString();
		handler = mock(IActivityRequestHandler.class);
		game = new Tubex(handler);
		app = new App(config);
		run(() -> { });
	}

	/** Ends the running game and starts a new one on the same saved preferences. */
	protected void restart() throws Exception {
		app.stop();
		launch();
	}

	@After
	public void stop() throws Exception {
		if (app != null) app.stop();
	}

	static Audio audio() {
		Audio audio = mock(Audio.class);
		when(audio.newMusic(any())).thenAnswer(i -> music());
		when(audio.newSound(any())).thenAnswer(i -> mock(Sound.class));
		return audio;
	}

	static Music music() {
		Music music = mock(Music.class);
		boolean[] playing = { false };
		doAnswer(i -> playing[0] = true).when(music).play();
		doAnswer(i -> playing[0] = false).when(music).stop();
		when(music.isPlaying()).thenAnswer(i -> playing[0]);
		return music;
	}

	/** Runs a step on the game's thread and waits for it and the one frame after it. */
	protected void run(Runnable step) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		Throwable[] failure = { null };
		app.postRunnable(() -> {
			try { step.run(); } catch (Throwable t) { failure[0] = t; }
			frame = done;
		});
		assertTrue("the game's thread stopped", done.await(10, TimeUnit.SECONDS));
		if (failure[0] != null) throw new AssertionError(failure[0]);
	}

	protected void frames(int count) throws Exception {
		for (int i = 0; i < count; i++) run(() -> { });
	}

	/** A finger on an actor's centre, through the game's own InputProcessor. */
	protected void tap(Actor actor) throws Exception {
		run(() -> {
			Vector2 p = game.stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
			in.processor.touchDown((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
			in.processor.touchUp((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
		});
	}

	protected void tap(String name) throws Exception {
		tap(game.stage.getRoot().findActor(name));
	}

	/** A finger at screen pixel (x, y) for one frame, as CheckControls reads it from Gdx.input. */
	protected void touch(int x, int y) throws Exception {
		run(() -> {
			in.x = x; in.y = y;
			in.touchFrame = Gdx.graphics.getFrameId() + 1;
		});
		frames(1);
	}

	/** A key held for one frame, as CheckControls reads it from Gdx.input. */
	protected void press(int key) throws Exception {
		run(() -> {
			in.key = key;
			in.keyFrame = Gdx.graphics.getFrameId() + 1;
		});
		frames(1);
	}

	/** Touches the centre of field cell (x, y) with a tube of the given colour as the current one. */
	protected void put(int x, int y, int colour) throws Exception {
		run(() -> game.tubeCur = colour);
		touch((int) (game.sx + (x + .5f) * game.cellSize), (int) (game.sy + (y + .5f) * game.cellSize));
	}

	/** Starts level n from the levels screen, as a player does. */
	protected void play(int level) throws Exception {
		tap("bMenu0");
		tap(Integer.toString(level - 1));
	}

	protected int type(int x, int y) {
		return game.masField.get(y * game.fw + x).type;
	}
}
