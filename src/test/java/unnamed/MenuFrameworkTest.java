package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class MenuFrameworkTest {

    // An ImageCanvas over a BufferedImage: its constructor needs the host's HScene
    static ImageCanvas canvas() throws Exception {
        Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        f.setAccessible(true);
        Object unsafe = f.get(null);
        ImageCanvas c = (ImageCanvas) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, ImageCanvas.class);
        BufferedImage image = new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_ARGB);
        c.image = image;
        c.graphics = image.createGraphics();
        Object[][] fields = {{"dirtyRects", new ArrayList()}, {"textSize", new Dimension()}, {"width", 1920}, {"height", 1080}};
        for (Object[] v : fields) {
            Field p = ImageCanvas.class.getDeclaredField((String) v[0]);
            p.setAccessible(true);
            p.set(c, v[1]);
        }
        return c;
    }

    static Widget[] box(int x, Color color) {
        Widget w = new Widget(x, 0, 10, 10);
        w.background = color;
        return new Widget[] {w};
    }

    static void press(NavigableContainer menu, int key) {
        menu.onKeyPressed(new KeyEvent(new Canvas(), KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
        menu.onReset();
    }

    @Test
    void arrowsMoveAndWrapTheSelectionAndOkOpensTheItemScreen() throws Exception {
        SceneContainer menu = new SceneContainer();
        SceneContainer setup = new SceneContainer();
        for (int i = 0; i < 3; i++) {
            BaseTask item = new SelectionCommit();
            item.normalMarkers = box(20 * i, Color.BLUE);
            item.selectedMarkers = box(20 * i, Color.RED);
            item.activeMarkers = box(20 * i, Color.GREEN);
            menu.addChild(item);
        }
        menu.getChild(1).setSubScreen(setup);
        ImageCanvas canvas = canvas();
        menu.initialize(canvas);
        menu.setState(PlayState.SELECTION);
        menu.onReset();
        press(menu, KeyEvent.VK_DOWN);
        assertEquals(1, menu.getSelectedIndex());
        BufferedImage image = (BufferedImage) canvas.image;
        assertEquals(Color.BLUE.getRGB(), image.getRGB(5, 5));
        assertEquals(Color.RED.getRGB(), image.getRGB(25, 5));
        press(menu, KeyEvent.VK_DOWN);
        press(menu, KeyEvent.VK_DOWN);
        assertEquals(0, menu.getSelectedIndex());
        press(menu, KeyEvent.VK_UP);
        assertEquals(2, menu.getSelectedIndex());
        press(menu, KeyEvent.VK_LEFT);
        press(menu, KeyEvent.VK_ENTER);
        assertEquals(Color.GREEN.getRGB(), image.getRGB(25, 5));
        menu.onReset();
        assertSame(setup, menu.getSubScreen());
        assertSame(PlayState.INTRO, setup.getState());
        assertSame(menu.getChild(1), setup.parent);
    }

    @Test
    void trackAdvancesFrameByFrameToItsEnd() throws Exception {
        TrackLayout track = new TrackLayout(canvas());
        RenderItemBuilder fadeIn = new RenderItemBuilder(4);
        fadeIn.setScale(0.0F, 1.0F);
        fadeIn.addSprites(box(0, Color.RED));
        track.addSegment(fadeIn);
        track.frameCount = track.getDuration();
        track.reset();
        FrameSequence item = (FrameSequence) fadeIn.items.get(0);
        int frames = 0;
        while (!track.isFinished()) {
            track.advance();
            track.render(true, false);
            frames++;
        }
        assertEquals(track.frameCount, frames);
        assertTrue(item.isAtEnd());
        assertEquals(1.0F, item.getDrawBounds().alpha);
        track.advance();
        assertEquals(frames - 1, track.currentIndex);
    }

    @Test
    void imageIndexOfTheLayoutReachesItsSlice() {
        SkinLayout layout = LayoutTable.getInstance();
        layout.activate();
        PlayerControl control = PlayerControl.getInstance();
        control.selectScreen(0);
        String[] names = {"mm_mm_play_n_p1_0", "resume_panel_p1_0", "ss_scene_thumb_sm_02_p1_0", "ss_scene_thumb_lg_01_p1_0"};
        Drawable[] slices = {MenuSprites.getInstance().mainMenuPlayNormal, UiImageAtlas.getInstance().resumePanel,
                ThumbnailStore.getInstance().thumbnail02, ResourceCatalog.getInstance().thumbnail01};
        for (int i = 0; i < names.length; i++) {
            Drawable image = control.getImage(((Integer) layout.imageIndexes.get(names[i])).intValue());
            assertSame(slices[i], image);
            assertEquals(layout.getSize(names[i]), new Dimension(image.getWidth(), image.getHeight()));
        }
        assertNull(control.getImage(-1));
        control.reset();
        assertNull(control.getImage(6));
    }
}
