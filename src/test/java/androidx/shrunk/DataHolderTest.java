/*
 * Exercises several kinds of DataHolder under Robolectric. Each test makes a holder from a kind
 * number or a typed argument and checks the members that kind answers. The Reed–Solomon test
 * compares results with zxing's decoder on the same corrupted code words. The menu tests record
 * presenter and callback calls in told, in order, so whole sequences can be compared. setUp resets
 * the shared Host first, because connection and menu timing go through it.
 */
package androidx.shrunk;

import static org.junit.Assert.*;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.net.Uri;
import androidx.appcompat.widget.ActionMenuView;
import app.dispatch.*;
import clip.InputContentApi25;
import com.google.zxing.common.reedsolomon.*;
import compat.BuilderBase;
import database.DatabaseMaintainer;
import font.FontInfo;
import fontres.*;
import galois.*;
import java.io.*;
import java.net.*;
import java.nio.*;
import java.nio.file.*;
import java.util.*;
import menu.*;
import model.*;
import observe.StateObserver;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import support.Host;
import typeface.TypefaceHelper;

@RunWith(RobolectricTestRunner.class)
public class DataHolderTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test method, so told starts empty in every test.
     */
    final List<String> told = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    // Up to count/2 errors are corrected; past that the result (error or miscorrection) is zxing's own
    @Test
    public void correctErrorsRestoresCodeWords() throws Exception {
        correct(GaloisField.QR_CODE_FIELD_256, GenericGF.QR_CODE_FIELD_256);
        correct(GaloisField.AZTEC_DATA_10, GenericGF.AZTEC_DATA_10);
    }

    private void correct(GaloisField field, GenericGF zx) throws Exception {
        // The fixed seed makes the words, error positions and error values the same on every run.
        Random random = new Random(5);
        // 10 check symbols let up to 5 symbol errors be corrected.
        int ec = 10, thrown = 0;
        for (int t = 0; t < 60; t++) {
            int[] word = new int[30];
            // Starting at t % 3 leaves 0 to 2 leading zero data symbols; the last 10 of the 30
            // slots are filled by encode with check symbols.
            for (int i = t % 3; i < 20; i++) word[i] = random.nextInt(field.size);
            new ReedSolomonEncoder(zx).encode(word, ec);
            int[] got = word.clone();
            // Rounds 0 to 29 put in 0 to 5 errors, which can be corrected; rounds 30 to 59 put in
            // 6 to 9, more than can be.
            int errors = t < 30 ? t % 6 : 6 + t % 4;
            // XOR with a value from 1 to size-1 always changes the symbol, and pick returns
            // distinct positions, so errors is the exact error count.
            for (int p : pick(random, errors)) got[p] ^= 1 + random.nextInt(field.size - 1);
            int[] theirs = got.clone();
            boolean zxFails = false, fails = false;
            try {
                new ReedSolomonDecoder(zx).decode(theirs, ec);
            } catch (ReedSolomonException e) {
                zxFails = true;
            }
            try {
                new DataHolder(0, field).correctErrors(got, ec);
            } catch (CorrectionException e) {
                fails = true;
                thrown++;
            }
            // Both decoders must agree on whether a word can be decoded.
            assertEquals(zxFails, fails);
            // Within capacity the original word must come back; past it, the result must match
            // zxing's whenever neither decoder throws.
            if (errors <= ec / 2) assertArrayEquals(word, got);
            else if (!fails) assertArrayEquals(theirs, got);
        }
        // Makes sure the rounds past capacity really reach the failure path.
        assertTrue(thrown > 10);
    }

    private static List<Integer> pick(Random random, int n) {
        List<Integer> all = new ArrayList<>();
        for (int i = 0; i < 30; i++) all.add(i);
        Collections.shuffle(all, random);
        // A shuffled prefix of 0..29 gives n distinct positions.
        return all.subList(0, n);
    }

    private static TaskModel task(int id) {
        TaskModel t = new TaskModel();
        t.id = id;
        t.url = Host.url("/f" + id);
        t.total = 100;
        return t;
    }

    private static ConnectionModel connection(int id) {
        ConnectionModel c = new ConnectionModel();
        c.taskId = id;
        c.end = 99;
        return c;
    }

    // The maintainer walks the stored tasks, drops the invalid ones with their connections, rewrites the refreshed
    @Test
    public void storeMaintainerRewritesTasks() {
        // Kind 24 holds a SQLiteDatabase as its delegate; rows are put in directly with the
        // models' ContentValues.
        DataHolder store = new DataHolder(24);
        SQLiteDatabase db = (SQLiteDatabase) store.delegate;
        for (int id = 1; id <= 2; id++) {
            db.insert("tasks", null, task(id).toContentValues());
            db.insert("connections", null, connection(id).toContentValues());
        }
        DatabaseMaintainer maintainer = store.createMaintainer();
        List<TaskModel> seen = new ArrayList<>();
        // seen.get(1) is assumed to be task 2, so iteration must follow insertion order.
        for (TaskModel t : maintainer) seen.add(t);
        assertEquals(2, seen.size());
        assertEquals(Host.url("/f2"), seen.get(1).url);
        // Task 1 is reported invalid, and task 2 is refreshed with offset 60; onFinishMaintain
        // must then carry out both.
        maintainer.onRemovedInvalidData(seen.get(0));
        seen.get(1).setOffset(60);
        maintainer.onRefreshedValidData(seen.get(1));
        maintainer.onFinishMaintain();
        // Only task 2 may remain, with the new offset and its total of 100 unchanged.
        try (Cursor c = db.rawQuery("SELECT id, offset, total FROM tasks", null)) {
            assertTrue(c.moveToNext());
            assertEquals(2, c.getInt(0));
            assertEquals(60, c.getLong(1));
            assertEquals(100, c.getLong(2));
            assertFalse(c.moveToNext());
        }
        // The connection of the dropped task must be deleted with it.
        try (Cursor c = db.rawQuery("SELECT task_id FROM connections", null)) {
            assertTrue(c.moveToNext());
            assertEquals(2, c.getInt(0));
            assertFalse(c.moveToNext());
        }
    }

    // The store's queries name table and columns "": what SQLite makes of that
    @Test
    public void storeQueriesUseHiddenNames() {
        DataHolder store = new DataHolder(24);
        SQLiteDatabase db = (SQLiteDatabase) store.delegate;
        // A null task must be accepted without an exception.
        store.insertOrUpdate(null);
        // The lookups and the insert of a real task must fail with IllegalArgumentException, while
        // the updates and deletes below fail with SQLiteException.
        assertThrows(IllegalArgumentException.class, () -> store.find(1));
        assertThrows(IllegalArgumentException.class, () -> store.insertOrUpdate(task(1)));
        assertThrows(IllegalArgumentException.class, () -> store.findConnections(1));
        // One exception instance serves every call that records an error.
        Exception e = new IOException();
        for (org.junit.function.ThrowingRunnable call : Arrays.<org.junit.function.ThrowingRunnable>asList(
                () -> store.remove(1), () -> store.delete(1), store::clear, () -> store.execWithId(1),
                () -> store.updateProgress(1, 0, 5), () -> store.updateConnected(1, 9, "t", "n"),
                () -> store.updateError(1, 2, e), () -> store.recordError(1, e), () -> store.recordFailure(1, 3),
                () -> store.updateFields(1, "x", 1, 2, 3))) {
            assertThrows(SQLiteException.class, call);
        }
        // insertConnection must not throw, but it must not add a row to the connections table
        // either.
        store.insertConnection(connection(1));
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(db, "connections"));
    }

    // Headers, the hidden method, connect, response code, headers and body from loopback; getRequest opens anew
    @Test
    public void connectionTalksToServer() throws Exception {
        // An answer lists the content type, the body, then header name and value pairs, as the
        // asserts below read them back.
        Host.answers.put("/file.bin", new String[] {"application/octet-stream", "0123456789", "X-Part", "1"});
        DataHolder c = new DataHolder(Host.url("/file.bin"));
        c.addRequestHeader("Range", "bytes=0-");
        assertEquals(Collections.singletonList("bytes=0-"), c.getRequestHeaders().get("Range"));
        // The test expects applyRequestMethod to throw ProtocolException for this connection.
        assertThrows(ProtocolException.class, c::applyRequestMethod);
        c.connect2();
        assertEquals(200, c.getResponseCode());
        assertEquals("1", c.getHeader("X-Part"));
        assertEquals(Collections.singletonList("application/octet-stream"), c.getResponseHeaders().get("Content-type"));
        assertEquals("0123456789", new String(c.getInputStream().readAllBytes()));
        c.closeInput();
        // The server log must show the GET that connect2 made.
        assertTrue(Host.requests.contains("GET /file.bin"));
        // getRequest must return a new kind 23 holder that makes its own request to the new path.
        DataHolder next = (DataHolder) c.getRequest(Host.url("/next"));
        assertEquals(23, next.kind);
        assertEquals(200, next.getResponseCode());
        assertTrue(Host.requests.contains("GET /next"));
        // A file URL has no HTTP method to apply, so it answers false and response code 0.
        DataHolder file = new DataHolder(new URL("file:/"));
        assertFalse(file.applyRequestMethod());
        assertEquals(0, file.getResponseCode());
    }

    private InputStream font() {
        // A new stream on each call, because each use consumes the one it gets.
        return getClass().getResourceAsStream("/fonts/AndroidClock.ttf");
    }

    // Typefaces from streams, font infos, resource files and families, picking weight, then italic
    @Test
    public void typefacesFromFontFiles() throws Exception {
        DataHolder fonts = new DataHolder(8);
        ByteArrayInputStream in = new ByteArrayInputStream(font().readAllBytes());
        assertNotNull(fonts.createFromStream(ctx, in));
        // available() of 0 shows createFromStream read the whole stream.
        assertEquals(0, in.available());
        // A stream that fails on read must give null and not an exception.
        assertNull(fonts.createFromStream(ctx, new InputStream() {
            public int read() throws IOException {
                throw new IOException();
            }
        }));
        // No temp file may be left in the cache folder after a load, whether it worked or failed.
        assertArrayEquals(new String[0], ctx.getCacheDir().list());
        File file = new File(ctx.getFilesDir(), "f.ttf");
        Files.copy(font(), file.toPath());
        Uri real = Uri.fromFile(file), none = Uri.fromFile(new File(file + "x"));
        // none points at a file that doesn't exist, so only the 400-weight info can load.
        FontInfo[] infos = {new FontInfo(none, 500, false), new FontInfo(real, 400, true), new FontInfo(none, 700, true)};
        // NORMAL picks the 400 info and loads; BOLD picks the 700 info, whose file is missing, and
        // gives null.
        assertNotNull(fonts.createFromFontInfo(ctx, infos, Typeface.NORMAL));
        assertNull(fonts.createFromFontInfo(ctx, infos, Typeface.BOLD));
        assertNull(fonts.createFromFontInfo(ctx, new FontInfo[0], 0));
        // BOLD chooses the 700 italic info from all three, and the 500 one when only the first two
        // are offered.
        assertSame(infos[2], fonts.selectFont(Typeface.BOLD, infos));
        assertSame(infos[0], fonts.selectFont(Typeface.BOLD, Arrays.copyOf(infos, 2)));
        Resources base = ctx.getResources();
        // Id 7 serves the font and every other id throws NotFoundException; the fixed package name
        // "p" makes the cache keys predictable.
        Resources res = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            public InputStream openRawResource(int id) {
                if (id == 7) return font();
                throw new NotFoundException();
            }

            public String getResourcePackageName(int id) {
                return "p";
            }
        };
        assertNotNull(fonts.createFromResourcesFile(ctx, res, 7, "b.ttf", 0));
        assertNull(fonts.createFromResourcesFile(ctx, res, 8, "f.ttf", 0));
        FontFamilyEntry family = new FontFamilyEntry(new FontFileEntry[] {
            new FontFileEntry("f.ttf", 400, false, 8), new FontFileEntry("b.ttf", 700, true, 7)});
        // BOLD picks the 700 entry, which is resource 7, so the typeface loads and is cached under
        // the key made from package, path, cookie, id and style 1.
        Typeface bold = fonts.createFromFamily(ctx, family, res, Typeface.BOLD);
        assertNotNull(bold);
        assertSame(bold, TypefaceHelper.CACHE.get("p-b.ttf-0-7-1"));
        // The kind 8 delegate map must be empty after the load.
        assertTrue(((Map<?, ?>) fonts.delegate).isEmpty());
        // ITALIC picks the 400 entry, which is resource 8 and missing, so the result is null and
        // nothing is cached under its key.
        assertNull(fonts.createFromFamily(ctx, family, res, Typeface.ITALIC));
        assertNull(TypefaceHelper.CACHE.get("p-f.ttf-0-8-2"));
        assertNull(fonts.createFromFamily(ctx, new FontFamilyEntry(new FontFileEntry[0]), res, 0));
        assertArrayEquals(new String[0], ctx.getCacheDir().list());
    }

    // Content infos built (kind 11) and wrapped (kind 10), keyboard content (kind 13)
    @Test
    public void contentInfos() {
        ClipData clip = ClipData.newPlainText("l", "text");
        // Kind 11's delegate is a builder, and build must return a kind 10 holder carrying the
        // clip, source and flags.
        DataHolder info = (DataHolder) ((BuilderBase) new DataHolder(11).delegate).setClip(clip).setSource(2).setFlags(1).build();
        assertEquals(10, info.kind);
        assertSame(clip, info.getClip());
        assertEquals(2, info.getSource());
        assertEquals(1, info.getFlags());
        assertSame(clip, info.getWrapped().getClip());
        // toString must give the same text as the wrapped object.
        assertEquals(info.getWrapped().toString(), info.toString());
        Uri uri = Uri.parse("content://p/1");
        // The Uri, description and null argument build a holder whose delegate is an
        // InputContentApi25 reporting the same content Uri.
        DataHolder content = new DataHolder(uri, new ClipDescription("l", new String[] {"image/png"}), null);
        assertEquals(uri, ((InputContentApi25) content.delegate).getContentUri());
    }

    private PresenterCallback presenter(String name) {
        return new PresenterCallback() {
            public void onCloseMenu(MenuModel menu, boolean all) {
                // The message joins name, item count and flag; for example, root with one item
                // closed with false gives "root closed 1false".
                told.add(name + " closed " + menu.items.size() + all);
            }

            public boolean onOpenSubMenu(MenuModel menu) {
                told.add(name + " opens " + (menu instanceof SubMenuModel));
                // Always claims to have opened the menu, so performItemAction doesn't close the
                // menu afterwards.
                return true;
            }
        };
    }

    // Hover opens the item's sub-menu after 200 ms and closes the next one; cancelPending stops it
    @Test
    public void menuHoverAndPresenterCallbacks() {
        CascadingPopup popup = new CascadingPopup();
        DataHolder hover = new DataHolder(0, popup);
        MenuModel root = new MenuModel(), next = new MenuModel();
        // root gets a single item, "more", whose sub-menu is sub.
        SubMenuModel sub = root.addSubMenu(1, "more");
        root.addPresenter(presenter("root"));
        next.addPresenter(presenter("next"));
        // root is shown at position 0 and next at position 1, so a hover in root has next after
        // it.
        popup.show(root);
        popup.show(next);
        hover.onItemHoverEnter(root, sub.item);
        // At 150 ms nothing may have run yet; after another 100 ms (250 in all) the hover must
        // have fired.
        Host.idle(150);
        assertTrue(told.isEmpty());
        Host.idle(100);
        // In order: next closes with false and its 0 items, then root's presenter opens the
        // sub-menu.
        assertEquals(Arrays.asList("next closed 0false", "root opens true"), told);
        told.clear();
        hover.onItemHoverEnter(sub, sub.item);
        hover.onItemHoverEnter(root, sub.item);
        // After cancelPending, neither earlier hover may run, even 300 ms later.
        hover.cancelPending(root, null);
        Host.idle(300);
        assertTrue(told.isEmpty());
        ActionPresenter action = new ActionPresenter(root);
        DataHolder presenter = new DataHolder(0, action);
        // Without a callback, closing sub must close root with false and 1 item, and opening sub
        // must give false.
        presenter.onCloseMenu(sub, true);
        assertFalse(presenter.onOpenSubMenu(sub));
        // With a callback set, the same close tells root again and also tells the callback with
        // sub (0 items) and true.
        action.callback = presenter("cb");
        presenter.onCloseMenu(sub, true);
        // Only a SubMenuModel is passed on: root gives false, sub gives true and is recorded.
        assertFalse(presenter.onOpenSubMenu(root));
        assertTrue(presenter.onOpenSubMenu(sub));
        assertEquals(Arrays.asList("root closed 1false", "root closed 1false", "cb closed 0true", "cb opens true"), told);
    }

    // Menu view callbacks: mode change told; item selection without providers false, with one the code's throw
    @Test
    public void menuViewCallbacks() {
        ActionMenuView view = new ActionMenuView(ctx);
        DataHolder holder = new DataHolder(0, view);
        MenuModel menu = new MenuModel();
        // Called before any callback is set, this must not record anything.
        holder.onMenuModeChange(menu);
        view.v = new MenuCallback() {
            public boolean onMenuItemSelected(MenuModel m, android.view.MenuItem i) {
                return true;
            }

            public void onMenuModeChange(MenuModel m) {
                told.add("mode");
            }
        };
        holder.onMenuModeChange(menu);
        assertEquals(Arrays.asList("mode"), told);
        // False, although the callback itself would return true, because no providers are present.
        assertFalse(holder.onMenuItemSelected(menu, null));
        WidgetHost toolbar = new WidgetHost();
        view.E = new ToolbarMenuListener(toolbar);
        assertFalse(holder.onMenuItemSelected(menu, null));
        toolbar.menuHost.providers.add(new Object());
        // The test expects a NullPointerException with the null item once a provider is present.
        assertThrows(NullPointerException.class, () -> holder.onMenuItemSelected(menu, null));
    }

    // Byte reader reads big-endian unsigned ints and skips; the observer set drops a listener
    @Test
    public void byteReaderAndObserverSet() {
        byte[] bytes = {0, 0, 0, 1, -1, -1, -1, -2, 0, 0, 0, 7};
        // The buffer is set to little-endian, yet the first four bytes must read as 1, so the
        // reader reads big-endian whatever the buffer's order.
        DataHolder reader = new DataHolder(ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN));
        assertEquals(1L, reader.readUnsignedInt());
        reader.skip(4);
        assertEquals(7L, reader.readUnsignedInt());
        // From offset 12, a skip of -8 returns to offset 4, where the bytes read as 0xFFFFFFFE.
        reader.skip(-8);
        // The result is the unsigned value in a long, not -2.
        assertEquals(0xFFFFFFFEL, reader.readUnsignedInt());
        reader.skip(4);
        // After the skip the position is 12, the end, so one more read underflows.
        assertThrows(BufferUnderflowException.class, reader::readUnsignedInt);
        DataHolder set = new DataHolder(26);
        StateObserver a = s -> { }, b = s -> { };
        ((Set<StateObserver>) set.delegate).addAll(Arrays.asList(a, b));
        set.removeListener(a);
        // Removing a listener that is already gone must do nothing.
        set.removeListener(a);
        assertEquals(Collections.singleton(b), set.delegate);
    }
}
