/*
 * Wraps a single delegate object, whose type depends on the constructor and kind code, and exposes
 * it through several interfaces. Those interfaces cover a SQLite store of download tasks and
 * per-connection progress, a URLConnection used as a download connection, menu presenter and
 * cascading-popup callbacks, a ContentInfo wrapper, typeface loading from font files, a big-endian
 * ByteBuffer reader, and Reed-Solomon style error correction over a Galois field. Every interface
 * method casts delegate to the type it needs, so an instance supports only the methods that match
 * how it was built; any other call throws ClassCastException. Database updates go through
 * updateValues, keyed by task id, and readTask turns one cursor row into a TaskModel for find.
 */
package androidx.shrunk;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;

import com.tencent.smtt.sdk.DownloadListener;

import app.browser2.BrowserActivity;
import app.browser2.UrlDecoder;
import app.dispatch.ActionPresenter;
import app.dispatch.DispatchTask;
import app.dispatch.ItemHoverListener;
import app.dispatch.MenuItemClickListener;
import app.dispatch.ToolbarMenuListener;
import app.dispatch.WidgetCallback;
import app.dispatch.WidgetHost;
import app.listener.MainDispatcher;

import clip.InputContentApi25;
import common.Defaults;
import compat.BuilderApi29;
import compat.BuilderApi30;
import compat.BuilderBase;
import compat.ContentInfoSource;
import connection.DownloadConnection;
import app.config.AppConfig;
import core.DownloadDatabase;
import core.TextFormat;
import database.CursorMaintainer;
import database.DatabaseMaintainer;
import database.DatabaseOwner;
import database.DownloadOpenHelper;
import font.FontInfo;
import fontres.FontFamilyEntry;
import fontres.FontFileEntry;
import galois.CorrectionException;
import galois.GaloisField;
import io.FileHelper;
import menu.CascadingPopup;
import menu.HoverRunnable;
import menu.MenuCallback;
import menu.MenuInfo;
import menu.MenuItemModel;
import menu.MenuModel;
import menu.PresenterCallback;
import menu.SubMenuModel;
import model.ConnectionModel;
import model.TaskModel;
import observe.StateObserver;
import text.TextViewHelper;
import typeface.TypefaceHelper;
import app.util.StatusBarUtil;
import util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class DataHolder implements WidgetCallback, PresenterCallback, MenuCallback, ItemHoverListener, ContentInfoSource, DownloadDatabase, DownloadConnection, DatabaseOwner, DownloadListener {
    /**
     * Picks which delegate the single-argument constructor builds; after construction only
     * toString reads it, to choose the ContentInfo form for kind 10.
     */
    public int kind;
    /**
     * The wrapped object, fixed by the constructor used. Each interface method casts it to its own
     * expected type, so methods for other kinds fail on this instance.
     */
    public final Object delegate;

    /**
     * Builds a delegate for codes 8, 11, 18, 21, 22, 24, 25 and 26, and an ArrayDeque for any
     * other code. Kinds 22 and 25 leave delegate null, so any method that casts and uses it would
     * throw NullPointerException.
     */
    public DataHolder(int kind) {
        this.kind = kind;
        if (kind == 8) {
            this.delegate = new ConcurrentHashMap();
            DataHolder.emptyString();
            return;
        }
        if (kind == 11) {
            int sdk = Build.VERSION.SDK_INT;
            // Chooses the builder by the running SDK: level 30 and up, exactly 29, or the base
            // form below 29.
            this.delegate = sdk >= 30 ? new BuilderApi30() : (sdk >= 29 ? new BuilderApi29() : new BuilderBase());
            DataHolder.emptyString();
            return;
        }
        if (kind == 18) {
            this.delegate = new HashMap();
            DataHolder.emptyString();
            return;
        }
        if (kind == 21) {
            this.delegate = Defaults.DEFAULT;
            DataHolder.emptyString();
            return;
        }
        if (kind == 22) {
            this.delegate = null;
            DataHolder.emptyString();
            DataHolder.emptyString();
            return;
        }
        switch (kind) {
            case 24: {
                // getWritableDatabase can create or upgrade the database on the calling thread and
                // throws if it cannot be opened. The task and connection methods below need this
                // kind 24 delegate.
                this.delegate = new DownloadOpenHelper(AppConfig.appContext).getWritableDatabase();
                DataHolder.emptyString();
                return;
            }
            case 25: {
                this.delegate = null;
                DataHolder.emptyString();
                return;
            }
            case 26: {
                this.delegate = new LinkedHashSet();
                DataHolder.emptyString();
                return;
            }
            default: {
                this.delegate = new ArrayDeque();
                DataHolder.emptyString();
                return;
            }
        }
    }

    /**
     * Stores any object with any kind and does no type check; a mismatch surfaces only later, as a
     * ClassCastException in whichever method casts it.
     */
    public DataHolder(int kind, Object object) {
        this.kind = kind;
        this.delegate = object;
        DataHolder.emptyString();
    }

    public DataHolder(Uri uri, ClipDescription clipDescription, Uri linkUri) {
        this.kind = 13;
        // Kind 13: on API 25 (7.1) and later the content URI, description and link go into the API
        // 25 wrapper, otherwise into the legacy one.
        this.delegate = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 ? new InputContentApi25(uri, clipDescription, linkUri) : new androidx.activity.result.InputContentLegacy(uri, clipDescription, linkUri);
        DataHolder.emptyString();
    }

    public DataHolder(ContentInfo contentInfo) {
        this.kind = 10;
        // getClass throws NullPointerException for a null argument, so a kind 10 holder never
        // wraps null and getClip, getFlags, getSource and getWrapped can rely on it.
        contentInfo.getClass();
        this.delegate = contentInfo;
        DataHolder.emptyString();
    }

    public DataHolder(TextView textView) {
        this.kind = 17;
        // A null TextView throws NullPointerException right away instead of creating a helper
        // around null.
        if (textView != null) {
            this.delegate = new TextViewHelper(textView);
            DataHolder.emptyString();
            return;
        }
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        throw new NullPointerException(UrlDecoder.decodeUrl(DataHolder.unscramble("")));
    }

    public DataHolder(WidgetHost widgetHost) {
        this.kind = 7;
        this.delegate = widgetHost;
        DataHolder.emptyString();
    }

    /**
     * Parsing throws MalformedURLException, a subclass of IOException, for a string that is not a
     * valid URL; getRequest relies on this constructor.
     */
    public DataHolder(String url) throws IOException {
        this(new URL(url));
        DataHolder.emptyString();
    }

    /**
     * Kind 23: openConnection only creates the URLConnection and does not connect. Request headers
     * and the method must be set before connect2 or any response read, because URLConnection
     * rejects them after connecting.
     */
    public DataHolder(URL url) throws IOException {
        this.kind = 23;
        this.delegate = url.openConnection();
        DataHolder.emptyString();
    }

    /**
     * Kind 16: sets big-endian order on the caller's own buffer, so readUnsignedInt reads the most
     * significant byte first and the buffer keeps that order after this call.
     */
    public DataHolder(ByteBuffer byteBuffer) {
        this.kind = 16;
        this.delegate = byteBuffer;
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        DataHolder.emptyString();
    }

    /**
     * Kind 27 with the activity as delegate; onDownloadStart later passes this holder on to a
     * DispatchTask.
     */
    public DataHolder(BrowserActivity browserActivity) {
        this(27, browserActivity);
        DataHolder.emptyString();
    }

    public static FileUtil createStateEntry18() {
        FileUtil fileUtil = new FileUtil(18, null);
        DataHolder.emptyString();
        return fileUtil;
    }

    public static FileUtil createStateEntry19() {
        FileUtil fileUtil = new FileUtil(19, null);
        DataHolder.emptyString();
        return fileUtil;
    }

    /**
     * Maps the cursor's current row to a TaskModel by column name, so the caller must already have
     * moved onto a row, as find does. getColumnIndex returns -1 for an absent column, and reading
     * index -1 throws, so the table must hold every column read here.
     */
    public static TaskModel readTask(Cursor cursor) {
        TaskModel taskModel = new TaskModel();
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        taskModel.id = cursor.getInt(cursor.getColumnIndex(""));
        DataHolder.emptyString();
        DataHolder.ignore("url", "url");
        taskModel.url = cursor.getString(cursor.getColumnIndex("url"));
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        String path = cursor.getString(cursor.getColumnIndex(UrlDecoder.decodeUrl(DataHolder.unscramble(""))));
        DataHolder.emptyString();
        ViewConfiguration.getPressedStateDuration();
        // The flag is true only when the stored short is exactly 1; 0, 2 or any other value gives
        // false.
        boolean isDirectory = cursor.getShort(cursor.getColumnIndex(UrlDecoder.decodeUrl(DataHolder.unscramble("")))) == 1;
        taskModel.path = path;
        taskModel.pathIsDirectory = isDirectory;
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        // The stored short is narrowed to a byte, so a value outside -128..127 wraps, for example
        // 300 becomes 44.
        taskModel.setStatus((byte)cursor.getShort(cursor.getColumnIndex(UrlDecoder.decodeUrl(DataHolder.unscramble("")))));
        DataHolder.emptyString();
        taskModel.setOffset(cursor.getLong(cursor.getColumnIndex(UrlDecoder.decodeUrl(DataHolder.unscramble("")))));
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        taskModel.setTotal(cursor.getLong(cursor.getColumnIndex(UrlDecoder.decodeUrl(DataHolder.unscramble("")))));
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        taskModel.message = cursor.getString(cursor.getColumnIndex(UrlDecoder.decodeUrl(DataHolder.unscramble(""))));
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        taskModel.tag = cursor.getString(cursor.getColumnIndex(UrlDecoder.decodeUrl(DataHolder.unscramble(""))));
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        taskModel.name = cursor.getString(cursor.getColumnIndex(UrlDecoder.decodeUrl(DataHolder.unscramble(""))));
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        taskModel.count = cursor.getInt(cursor.getColumnIndex(UrlDecoder.decodeUrl(DataHolder.unscramble(""))));
        DataHolder.emptyString();
        return taskModel;
    }

    /**
     * Picks the candidate whose weight and italic flag come closest to the requested style.
     */
    public static Object selectBestMatch(Object[] candidates, int style, androidx.fragment.app.Selector selector) {
        // Style bit 1 (bold) asks for weight 700, otherwise 400; bit 2 asks for italic.
        int weight = (style & 1) == 0 ? 400 : 700;
        boolean italic = (style & 2) != 0;
        Object best = null;
        int bestScore = Integer.MAX_VALUE;
        // The score doubles the weight gap and adds 1 for an italic mismatch, so weight outweighs
        // slant. For a bold italic request, an upright 700 face scores 1 and an italic 600 face
        // scores 200. Only a strictly lower score replaces the current best, so ties keep the
        // earlier candidate, and an empty array returns null.
        for (Object candidate : candidates) {
            // Selector mode 0 means the array holds FontInfo and any other mode means
            // FontFileEntry; the wrong element type throws ClassCastException.
            int mode = selector.mode;
            int candidateWeight;
            switch (mode) {
                case 0:
                    candidateWeight = ((FontInfo)candidate).weight;
                    break;
                default:
                    candidateWeight = ((FontFileEntry)candidate).weight;
                    break;
            }
            int score = Math.abs(candidateWeight - weight) * 2;
            boolean candidateItalic;
            switch (mode) {
                case 0:
                    candidateItalic = ((FontInfo)candidate).italic;
                    break;
                default:
                    candidateItalic = ((FontFileEntry)candidate).italic;
                    break;
            }
            score = score + (candidateItalic == italic ? 0 : 1);
            if (best == null || bestScore > score) {
                best = candidate;
                bestScore = score;
            }
        }
        DataHolder.emptyString();
        return best;
    }

    /**
     * Base64-decodes the input, splits the decoded text, keeps its second piece and runs three
     * replace passes over it. If decoding fails or there is no second piece, the exception is
     * caught and the input string is returned unchanged. Every string used for columns, tables,
     * clauses and messages in this class passes through here and then through UrlDecoder.
     */
    public static String unscramble(String string) {
        String part;
        try {
            ViewConfiguration.getPressedStateDuration();
            byte[] bytes = Base64.decode(string, 0);
            String decoded = new String(bytes);
            DataHolder.emptyString();
            String[] stringArray = decoded.split("");
            Parcel.obtain();
            part = stringArray[1];
        }
        catch (Exception exception) {
            DataHolder.emptyString();
            return string;
        }
        Locale.getDefault();
        DataHolder.emptyString();
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        String first = part.replace("", "");
        TimeUnit.values();
        DataHolder.emptyString();
        Resources.getSystem();
        DataHolder.emptyString();
        DataHolder.ignore("\n", "\n");
        String second = first.replace("", "\n");
        Thread.yield();
        DataHolder.emptyString();
        Resources.getSystem();
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        String result = second.replace("", "");
        System.currentTimeMillis();
        DataHolder.emptyString();
        return result;
    }

    /**
     * Ignores both arguments and has no effect.
     */
    public static void ignore(String string, String string2) {
    }

    /**
     * Returns an empty string; every caller in this class discards the result.
     */
    public static String emptyString() {
        return "";
    }

    /**
     * Puts the byte 2, the total, the tag and the name into one ContentValues and writes them in a
     * single update through updateValues, so the four columns change together for the row selected
     * by id.
     */
    @Override
    public final void updateConnected(int id, long total, String tag, String name) {
        ContentValues contentValues = new ContentValues();
        Byte by = (byte)2;
        DataHolder.emptyString();
        Collections.emptyList();
        contentValues.put(UrlDecoder.decodeUrl(DataHolder.unscramble("")), by);
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        contentValues.put(UrlDecoder.decodeUrl(DataHolder.unscramble("")), Long.valueOf(total));
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        contentValues.put(UrlDecoder.decodeUrl(DataHolder.unscramble("")), tag);
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        contentValues.put(UrlDecoder.decodeUrl(DataHolder.unscramble("")), name);
        this.updateValues(id, contentValues);
        DataHolder.emptyString();
    }

    /**
     * Removes every callback and message posted to the popup handler with this menu as token,
     * which cancels a HoverRunnable that onItemHoverEnter scheduled for the same menu.
     */
    @Override
    public final void cancelPending(MenuModel menu, MenuItem menuItem) {
        ((CascadingPopup)this.delegate).handler.removeCallbacksAndMessages(menu);
        DataHolder.emptyString();
    }

    /**
     * addRequestProperty appends rather than replaces, so the same name can carry several values;
     * it throws IllegalStateException once the connection is open.
     */
    @Override
    public final void addRequestHeader(String name, String value) {
        ((URLConnection)this.delegate).addRequestProperty(name, value);
        DataHolder.emptyString();
    }

    /**
     * Formats a decoded query pattern with two arguments and binds the task id as the only
     * parameter, then builds one ConnectionModel per row with that id. No rows gives an empty
     * list. The cursor is closed on the normal path and before rethrowing on failure.
     */
    @Override
    public final ArrayList findConnections(int id) {
        ArrayList list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = (SQLiteDatabase)this.delegate;
            DataHolder.emptyString();
            DataHolder.ignore("", "");
            String pattern = UrlDecoder.decodeUrl(DataHolder.unscramble(""));
            Object[] args = new Object[2];
            DataHolder.emptyString();
            args[0] = UrlDecoder.decodeUrl(DataHolder.unscramble(""));
            DataHolder.emptyString();
            DataHolder.ignore("", "");
            args[1] = "";
            // The id goes in as a bound parameter rather than as text inside the SQL.
            cursor = database.rawQuery(TextFormat.format(pattern, args), new String[]{Integer.toString(id)});
            while (cursor.moveToNext()) {
                ConnectionModel connectionModel = new ConnectionModel();
                connectionModel.taskId = id;
                DataHolder.emptyString();
                DataHolder.ignore("", "");
                connectionModel.index = cursor.getInt(cursor.getColumnIndex(UrlDecoder.decodeUrl(DataHolder.unscramble(""))));
                DataHolder.emptyString();
                DataHolder.ignore("", "");
                connectionModel.start = cursor.getLong(cursor.getColumnIndex(UrlDecoder.decodeUrl(DataHolder.unscramble(""))));
                DataHolder.emptyString();
                DataHolder.ignore("", "");
                connectionModel.current = cursor.getLong(cursor.getColumnIndex(UrlDecoder.decodeUrl(DataHolder.unscramble(""))));
                DataHolder.emptyString();
                connectionModel.end = cursor.getLong(cursor.getColumnIndex(UrlDecoder.decodeUrl(DataHolder.unscramble(""))));
                list.add(connectionModel);
            }
        }
        catch (Throwable throwable) {
            if (cursor != null) {
                cursor.close();
            }
            throw throwable;
        }
        cursor.close();
        DataHolder.emptyString();
        return list;
    }

    /**
     * Returns false when the view has no click listener or its toolbar's provider list is empty.
     */
    @Override
    public final boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        MenuItemClickListener listener = ((ActionMenuView)this.delegate).E;
        if (listener != null) {
            Iterator iterator = ((CopyOnWriteArrayList)((ToolbarMenuListener)listener).toolbar.menuHost.providers).iterator();
            if (iterator.hasNext()) {
                androidx.activity.NoOp.accept(iterator.next());
                throw null;
            }
        }
        return false;
    }

    /**
     * Inserts the model's content values as a new row. SQLiteDatabase.insert reports failure as -1
     * instead of throwing, and that result is not checked here.
     */
    @Override
    public final void insertConnection(ConnectionModel connectionModel) {
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase)this.delegate;
        ContentValues contentValues = connectionModel.toContentValues();
        DataHolder.emptyString();
        sQLiteDatabase.insert(UrlDecoder.decodeUrl(DataHolder.unscramble("")), null, contentValues);
        DataHolder.emptyString();
    }

    /**
     * Opens the link. After this, request headers and the method are fixed; the response methods
     * connect on their own when this was not called.
     */
    @Override
    public final void connect2() throws IOException {
        ((URLConnection)this.delegate).connect();
        DataHolder.emptyString();
    }

    /**
     * Only HTTP connections get a request method, and any other connection returns false
     * unchanged. setRequestMethod throws ProtocolException for a method it does not accept and
     * IllegalStateException after connecting.
     */
    @Override
    public final boolean applyRequestMethod() throws ProtocolException {
        URLConnection uRLConnection = (URLConnection)this.delegate;
        if (uRLConnection instanceof HttpURLConnection) {
            HttpURLConnection httpURLConnection = (HttpURLConnection)uRLConnection;
            DataHolder.emptyString();
            DataHolder.ignore("", "");
            httpURLConnection.setRequestMethod(UrlDecoder.decodeUrl(DataHolder.unscramble("")));
            return true;
        }
        return false;
    }

    /**
     * Uses the same formatted query and bound id as findConnections, maps the first row through
     * readTask, and returns null when no row matches. insertOrUpdate relies on this null to choose
     * between insert and update.
     */
    @Override
    public final TaskModel find(int id) {
        Cursor cursor = null;
        TaskModel taskModel;
        try {
            SQLiteDatabase database = (SQLiteDatabase)this.delegate;
            DataHolder.emptyString();
            DataHolder.ignore("", "");
            String pattern = UrlDecoder.decodeUrl(DataHolder.unscramble(""));
            Object[] args = new Object[2];
            DataHolder.emptyString();
            DataHolder.ignore("", "");
            args[0] = UrlDecoder.decodeUrl(DataHolder.unscramble(""));
            DataHolder.emptyString();
            DataHolder.ignore("", "");
            args[1] = "";
            cursor = database.rawQuery(TextFormat.format(pattern, args), new String[]{Integer.toString(id)});
            taskModel = cursor.moveToNext() ? DataHolder.readTask(cursor) : null;
        }
        catch (Throwable throwable) {
            if (cursor != null) {
                cursor.close();
            }
            throw throwable;
        }
        cursor.close();
        DataHolder.emptyString();
        return taskModel;
    }

    /**
     * getHeaderField returns null when the response has no such header.
     */
    @Override
    public final String getHeader(String name) {
        String headerField = ((URLConnection)this.delegate).getHeaderField(name);
        DataHolder.emptyString();
        return headerField;
    }

    /**
     * Leaves the current delegate unused and returns a fresh kind 23 holder with its own
     * unconnected URLConnection for the given URL.
     */
    @Override
    public final DownloadConnection getRequest(String url) throws IOException {
        androidx.activity.NoOp.accept(this.delegate);
        DataHolder dataHolder = new DataHolder(url);
        DataHolder.emptyString();
        return dataHolder;
    }

    /**
     * Despite its name this does not insert: it sets one integer column on the rows selected with
     * the id as the single argument, and leaves the column unchanged when no row matches.
     */
    @Override
    public final void insertIntValue(int id, int value) {
        ContentValues contentValues = new ContentValues();
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        contentValues.put(UrlDecoder.decodeUrl(DataHolder.unscramble("")), Integer.valueOf(value));
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase)this.delegate;
        String[] stringArray = new String[]{Integer.toString(id)};
        DataHolder.emptyString();
        String table = UrlDecoder.decodeUrl(DataHolder.unscramble(""));
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        sQLiteDatabase.update(table, contentValues, UrlDecoder.decodeUrl(DataHolder.unscramble("")), stringArray);
        DataHolder.emptyString();
    }

    /**
     * Writes the byte -2 and one long value for the task in a single update through updateValues.
     */
    @Override
    public final void updateLongField(int id, long value) {
        ContentValues contentValues = new ContentValues();
        Byte by = (byte)-2;
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        contentValues.put(UrlDecoder.decodeUrl(DataHolder.unscramble("")), by);
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        contentValues.put(UrlDecoder.decodeUrl(DataHolder.unscramble("")), Long.valueOf(value));
        this.updateValues(id, contentValues);
        DataHolder.emptyString();
    }

    /**
     * Stores the exception's toString text, the byte -1 and the long value in one update. A null
     * exception throws NullPointerException before anything is written.
     */
    @Override
    public final void updateError(int id, long value, Exception exception) {
        ContentValues contentValues = new ContentValues();
        DataHolder.emptyString();
        Collections.emptyList();
        contentValues.put(UrlDecoder.decodeUrl(DataHolder.unscramble("")), exception.toString());
        Byte by = (byte)-1;
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        contentValues.put(UrlDecoder.decodeUrl(DataHolder.unscramble("")), by);
        DataHolder.emptyString();
        contentValues.put(UrlDecoder.decodeUrl(DataHolder.unscramble("")), Long.valueOf(value));
        this.updateValues(id, contentValues);
        DataHolder.emptyString();
    }

    /**
     * Removal happens under this holder's monitor, so it does not overlap other code that locks
     * the same instance. The delegate must be a Set, such as the kind 26 LinkedHashSet, which has
     * no locking of its own.
     */
    public final void removeListener(StateObserver observer) {
        synchronized (this) {
            ((Set)this.delegate).remove(observer);
        }
        DataHolder.emptyString();
    }

    /**
     * Picks the family entry closest to the style, loads it through TypefaceHelper and caches any
     * result under a key built from the resources, resource id, file name and style. Returns null
     * when the family has no entries or loading yields nothing.
     */
    public Typeface createFromFamily(Context context, FontFamilyEntry family, Resources resources, int style) {
        androidx.fragment.app.Selector selector = new androidx.fragment.app.Selector(1);
        FontFileEntry entry = (FontFileEntry)DataHolder.selectBestMatch(family.entries, style, selector);
        if (entry == null) {
            DataHolder.emptyString();
            return null;
        }
        int resourceId = entry.resourceId;
        String fileName = entry.fileName;
        Typeface typeface = TypefaceHelper.IMPL.createFromResourcesFile(context, resources, resourceId, fileName, style);
        if (typeface != null) {
            String key = TypefaceHelper.createResourceUid(resources, resourceId, fileName, 0, style);
            TypefaceHelper.CACHE.put(key, typeface);
        }
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        String message = UrlDecoder.decodeUrl(DataHolder.unscramble(""));
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        String tag = UrlDecoder.decodeUrl(DataHolder.unscramble(""));
        long handle;
        // Reads a private long field of the typeface by reflection; a missing or inaccessible
        // field is logged and treated as 0.
        if (typeface != null) {
            try {
                DataHolder.emptyString();
                Field declaredField = Typeface.class.getDeclaredField(UrlDecoder.decodeUrl(DataHolder.unscramble("")));
                declaredField.setAccessible(true);
                handle = ((Number)declaredField.get(typeface)).longValue();
            }
            catch (NoSuchFieldException | IllegalAccessException exception) {
                Log.e(tag, message, exception);
                handle = 0L;
            }
        } else {
            handle = 0L;
        }
        // Only a nonzero value is mapped to the family in the ConcurrentHashMap delegate, so a
        // failed read or failed load never registers an entry.
        if (handle != 0L) {
            ((ConcurrentHashMap)this.delegate).put(handle, family);
        }
        DataHolder.emptyString();
        return typeface;
    }

    /**
     * Returns null for an empty array. Otherwise it opens the best-matching font's URI through the
     * content resolver and builds the typeface from that stream. An IOException gives null, other
     * throwables propagate, and the stream goes to closeQuietly on every path.
     */
    public Typeface createFromFontInfo(Context context, FontInfo[] fonts, int style) {
        int length = fonts.length;
        InputStream inputStream = null;
        if (length < 1) {
            DataHolder.emptyString();
            return null;
        }
        FontInfo font = this.selectFont(style, fonts);
        Typeface typeface;
        try {
            inputStream = context.getContentResolver().openInputStream(font.uri);
            typeface = this.createFromStream(context, inputStream);
        }
        catch (IOException iOException) {
            FileHelper.closeQuietly(inputStream);
            DataHolder.emptyString();
            return null;
        }
        catch (Throwable throwable) {
            FileHelper.closeQuietly(inputStream);
            throw throwable;
        }
        FileHelper.closeQuietly(inputStream);
        DataHolder.emptyString();
        return typeface;
    }

    /**
     * Copies the stream into a temporary file and builds the typeface from that file's path.
     * Returns null when no temp file is available, the copy reports failure or createFromFile
     * throws a RuntimeException. The file is deleted on every exit, including when another
     * throwable propagates.
     */
    public Typeface createFromStream(Context context, InputStream inputStream) {
        File file = FileHelper.getTempFile(context);
        if (file == null) {
            DataHolder.emptyString();
            return null;
        }
        Typeface typeface;
        try {
            if (!FileHelper.copyToFile(file, inputStream)) {
                file.delete();
                DataHolder.emptyString();
                return null;
            }
            typeface = Typeface.createFromFile(file.getPath());
        }
        catch (RuntimeException runtimeException) {
            file.delete();
            DataHolder.emptyString();
            return null;
        }
        catch (Throwable throwable) {
            file.delete();
            throw throwable;
        }
        file.delete();
        DataHolder.emptyString();
        return typeface;
    }

    /**
     * Same flow as createFromStream, except that the bytes come from the font resource id, and the
     * name and style arguments are not used.
     */
    public Typeface createFromResourcesFile(Context context, Resources resources, int resourceId, String name, int style) {
        File file = FileHelper.getTempFile(context);
        if (file == null) {
            DataHolder.emptyString();
            return null;
        }
        Typeface typeface;
        try {
            if (!FileHelper.copyResourceToFile(file, resources, resourceId)) {
                file.delete();
                DataHolder.emptyString();
                return null;
            }
            typeface = Typeface.createFromFile(file.getPath());
        }
        catch (RuntimeException runtimeException) {
            file.delete();
            DataHolder.emptyString();
            return null;
        }
        catch (Throwable throwable) {
            file.delete();
            throw throwable;
        }
        file.delete();
        DataHolder.emptyString();
        return typeface;
    }

    /**
     * Corrects the received code word in place using the Galois field held by this instance.
     */
    public final void correctErrors(int[] received, int count) throws CorrectionException {
        // coefficients is a trimmed view used only to compute syndromes; received itself changes
        // only in the final loop.
        int[] coefficients = received;
        GaloisField field = (GaloisField)this.delegate;
        if (received.length == 0) {
            throw new IllegalArgumentException();
        }
        int length = received.length;
        // strip leading zero coefficients
        if (length > 1 && received[0] == 0) {
            int firstNonZero;
            for (firstNonZero = 1; firstNonZero < length && received[firstNonZero] == 0; firstNonZero++) {
            }
            // An all-zero word collapses to the single coefficient 0. For example, {0,0,5,3}
            // becomes {5,3}, which has the same value at every point.
            if (firstNonZero == length) {
                coefficients = new int[]{0};
            } else {
                int size = length - firstNonZero;
                coefficients = new int[size];
                System.arraycopy(received, firstNonZero, coefficients, 0, size);
            }
        }
        // syndromes of the received word
        int[] syndromes = new int[count];
        int noError = 1;
        // Syndrome i evaluates the word at expTable[generatorBase + i] and is stored at count-1-i,
        // so the array lists the highest power first. Point 0 returns the last, constant
        // coefficient. Point 1 XORs all coefficients, because addition in this field is XOR.
        for (int index = 0; index < count; index++) {
            int exponent = field.generatorBase + index;
            int point = field.expTable[exponent];
            int value;
            if (point == 0) {
                value = coefficients[coefficients.length - 1 - 0];
            } else if (point == 1) {
                int size = coefficients.length;
                value = 0;
                for (int position = 0; position < size; position++) {
                    int coefficient = coefficients[position];
                    GaloisField defaultField = GaloisField.DEFAULT;
                    value ^= coefficient;
                }
            } else {
                value = coefficients[0];
                int size = coefficients.length;
                for (int position = 1; position < size; position++) {
                    // Horner step, highest coefficient first: for {5,3} at point a the value is
                    // multiply(a,5) XOR 3.
                    value = field.multiply(point, value) ^ coefficients[position];
                }
            }
            syndromes[count - 1 - index] = value;
            if (value != 0) {
                noError = 0;
            }
        }
        // When every syndrome is zero the word is already a code word, so nothing changes.
        if (noError != 0) {
            DataHolder.emptyString();
            return;
        }
        z2.GaloisPolynomial current = new z2.GaloisPolynomial(field, syndromes);
        field.getClass();
        if (count < 0) {
            throw new IllegalArgumentException();
        }
        // x^count in highest-first layout: a 1 followed by count zeros. It is divided by the
        // syndrome polynomial in the Euclidean loop.
        int[] monomial = new int[count + 1];
        monomial[0] = 1;
        z2.GaloisPolynomial previous = new z2.GaloisPolynomial(field, monomial);
        // The loop divides previous by current, so the higher-degree polynomial must start in
        // previous.
        if (previous.degree() < current.degree()) {
            z2.GaloisPolynomial swap = previous;
            previous = current;
            current = swap;
        }
        // The locator pair starts as 0 and 1 and follows the same quotient recurrence as the
        // remainders; it ends as the error locator.
        z2.GaloisPolynomial locatorPrevious = field.zero;
        z2.GaloisPolynomial locatorCurrent = field.one;
        // Euclidean algorithm for the error locator and evaluator
        while (current.degree() * 2 >= count) {
            // If the remainder turns zero before its degree drops below count/2, the errors cannot
            // be located and correction fails.
            if (current.isZero()) {
                DataHolder.emptyString();
                DataHolder.ignore("", "");
                String message = UrlDecoder.decodeUrl(DataHolder.unscramble(""));
                throw new CorrectionException(message);
            }
            z2.GaloisPolynomial zero = field.zero;
            // Inverse of the divisor's leading coefficient; multiplying by it makes each quotient
            // term cancel previous's leading term exactly.
            int leadInverse = field.inverse(current.coefficient(current.degree()));
            z2.GaloisPolynomial quotient = zero;
            z2.GaloisPolynomial product;
            // Long division: each pass builds scale*x^degreeDiff, adds it to the quotient and XORs
            // current shifted by degreeDiff and scaled into previous, which removes previous's
            // leading term. It stops once previous has lower degree than current or is zero.
            for (; previous.degree() >= current.degree() && !previous.isZero(); previous = previous.add(product)) {
                int degreeDiff = previous.degree() - current.degree();
                int scale = field.multiply(previous.coefficient(previous.degree()), leadInverse);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                z2.GaloisPolynomial term;
                if (scale == 0) {
                    term = zero;
                } else {
                    int[] termCoefficients = new int[degreeDiff + 1];
                    termCoefficients[0] = scale;
                    term = new z2.GaloisPolynomial(field, termCoefficients);
                }
                quotient = quotient.add(term);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                if (scale == 0) {
                    product = ((GaloisField)current.field).zero;
                } else {
                    int size = ((int[])current.coefficients).length;
                    int[] productCoefficients = new int[degreeDiff + size];
                    for (int position = 0; position < size; position++) {
                        productCoefficients[position] = ((GaloisField)current.field).multiply(((int[])current.coefficients)[position], scale);
                    }
                    GaloisField currentField = (GaloisField)current.field;
                    product = new z2.GaloisPolynomial(currentField, productCoefficients);
                }
            }
            // Polynomials from different fields cannot be multiplied, so the step is rejected.
            if (!((GaloisField)quotient.field).equals((GaloisField)locatorCurrent.field)) {
                DataHolder.emptyString();
                String message = UrlDecoder.decodeUrl(DataHolder.unscramble(""));
                throw new IllegalArgumentException(message);
            }
            z2.GaloisPolynomial multiplied;
            // Schoolbook product with XOR sums. Lengths 2 and 3 give 2+3-1 = 4 coefficients, and
            // each pair of indices adds into the index sum.
            if (!quotient.isZero() && !locatorCurrent.isZero()) {
                int[] left = (int[])quotient.coefficients;
                int leftLength = left.length;
                int[] right = (int[])locatorCurrent.coefficients;
                int rightLength = right.length;
                int[] productCoefficients = new int[leftLength + rightLength - 1];
                for (int leftIndex = 0; leftIndex < leftLength; leftIndex++) {
                    int leftValue = left[leftIndex];
                    for (int rightIndex = 0; rightIndex < rightLength; rightIndex++) {
                        productCoefficients[leftIndex + rightIndex] ^= ((GaloisField)quotient.field).multiply(leftValue, right[rightIndex]);
                    }
                }
                GaloisField quotientField = (GaloisField)quotient.field;
                multiplied = new z2.GaloisPolynomial(quotientField, productCoefficients);
            } else {
                multiplied = ((GaloisField)quotient.field).zero;
            }
            // New locator = quotient*locatorCurrent + locatorPrevious, the recurrence that keeps
            // the locator paired with the current remainder.
            z2.GaloisPolynomial next = multiplied.add(locatorPrevious);
            // After dividing, the remainder left in previous must have lower degree than current;
            // the pair then rotates so the remainder becomes the next divisor. Otherwise an
            // IllegalStateException reports both polynomials.
            if (previous.degree() < current.degree()) {
                locatorPrevious = locatorCurrent;
                locatorCurrent = next;
                z2.GaloisPolynomial swap = previous;
                previous = current;
                current = swap;
                continue;
            }
            DataHolder.emptyString();
            String prefix = UrlDecoder.decodeUrl(DataHolder.unscramble(""));
            StringBuilder builder = new StringBuilder(prefix).append(previous);
            DataHolder.emptyString();
            DataHolder.ignore("", "");
            String message = builder.append(UrlDecoder.decodeUrl(DataHolder.unscramble("")))
                    .append(current).toString();
            throw new IllegalStateException(message);
        }
        // The locator needs a nonzero constant term to be normalized; zero means the word cannot
        // be corrected.
        int locatorAtZero = locatorCurrent.coefficient(0);
        if (locatorAtZero == 0) {
            DataHolder.emptyString();
            String message = UrlDecoder.decodeUrl(DataHolder.unscramble(""));
            throw new CorrectionException(message);
        }
        // Dividing both polynomials by that constant gives the locator a constant term of 1, which
        // the root search and magnitude formula below use.
        int inverse = field.inverse(locatorAtZero);
        z2.GaloisPolynomial locator = locatorCurrent.scale(inverse);
        z2.GaloisPolynomial evaluator = current.scale(inverse);
        int errorCount = locator.degree();
        int[] locations;
        // A degree-1 locator 1 + Xx gives its single location directly as the x coefficient.
        // Higher degrees try every nonzero field element as a root, and each root's inverse is a
        // location. Fewer roots than the degree means too many errors.
        if (errorCount == 1) {
            locations = new int[]{locator.coefficient(1)};
        } else {
            locations = new int[errorCount];
            int found = 0;
            for (int candidate = 1; candidate < field.size && found < errorCount; candidate++) {
                if (locator.evaluate(candidate) == 0) {
                    locations[found] = field.inverse(candidate);
                    found++;
                }
            }
            if (found != errorCount) {
                DataHolder.emptyString();
                String message = UrlDecoder.decodeUrl(DataHolder.unscramble(""));
                throw new CorrectionException(message);
            }
        }
        int locationCount = locations.length;
        int[] magnitudes = new int[locationCount];
        // Each magnitude is evaluator(X^-1) divided by the product over the other locations of (1
        // + Xj·X^-1). The bit flip on the lowest bit equals XOR with 1, which is field addition of
        // 1. A nonzero generatorBase multiplies in X^-1 once more.
        for (int outer = 0; outer < locationCount; outer++) {
            int inverseLocation = field.inverse(locations[outer]);
            int denominator = 1;
            for (int inner = 0; inner < locationCount; inner++) {
                if (outer != inner) {
                    int term = field.multiply(locations[inner], inverseLocation);
                    denominator = field.multiply(denominator, (term & 1) == 0 ? term | 1 : term & ~1);
                }
            }
            int magnitude = magnitudes[outer] = field.multiply(evaluator.evaluate(inverseLocation), field.inverse(denominator));
            if (field.generatorBase != 0) {
                magnitudes[outer] = field.multiply(magnitude, inverseLocation);
            }
        }
        int index = 0;
        while (index < locations.length) {
            // A location X maps to index length-1-log(X) in the original word, so log 0 means the
            // last symbol. With 10 symbols and log 3, index 6 is XORed with its magnitude; a log
            // beyond the word's start makes correction fail.
            int last = received.length - 1;
            int location = locations[index];
            // Zero has no logarithm, so it cannot be a location.
            if (location == 0) {
                field.getClass();
                throw new IllegalArgumentException();
            }
            int position = last - field.logTable[location];
            if (position < 0) {
                DataHolder.emptyString();
                ViewConfiguration.getLongPressTimeout();
                String message = UrlDecoder.decodeUrl(DataHolder.unscramble(""));
                throw new CorrectionException(message);
            }
            received[position] ^= magnitudes[index];
            index++;
        }
        DataHolder.emptyString();
    }

    /**
     * Mode 0 tells selectBestMatch the array holds FontInfo; returns null when the array is empty.
     */
    public FontInfo selectFont(int style, FontInfo[] fonts) {
        FontInfo font = (FontInfo)DataHolder.selectBestMatch(fonts, style, new androidx.fragment.app.Selector(0));
        DataHolder.emptyString();
        return font;
    }

    /**
     * Reads four bytes big-endian at the current position and masks them into 0..4294967295, so FF
     * FF FF FE gives 4294967294 instead of -2. With fewer than four bytes left it throws
     * BufferUnderflowException.
     */
    public final long readUnsignedInt() {
        long value = ((ByteBuffer)this.delegate).getInt() & 0xFFFFFFFFL;
        DataHolder.emptyString();
        return value;
    }

    /**
     * Closing a submenu first closes its whole root menu without the all-closing flag, then the
     * presenter's callback, when set, hears the original close.
     */
    @Override
    public final void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        if (menu instanceof SubMenuModel) {
            menu.getRootMenu().close(false);
        }
        PresenterCallback callback = ((ActionPresenter)this.delegate).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
        DataHolder.emptyString();
    }

    /**
     * Advances the position by count bytes without reading. A negative result or one past the
     * limit throws IllegalArgumentException and leaves the position unchanged.
     */
    public final void skip(int count) {
        ByteBuffer byteBuffer = (ByteBuffer)this.delegate;
        ((Buffer)byteBuffer).position(byteBuffer.position() + count);
        DataHolder.emptyString();
    }

    @Override
    public final void onTaskStart(int id) {
        DataHolder.emptyString();
    }

    /**
     * Shared writer for the single-task updates: applies the given columns to the rows selected
     * with the id as the one argument, and the affected-row count is not checked.
     */
    public final void updateValues(int id, ContentValues contentValues) {
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase)this.delegate;
        String[] stringArray = new String[]{String.valueOf(id)};
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        String table = UrlDecoder.decodeUrl(DataHolder.unscramble(""));
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        sQLiteDatabase.update(table, contentValues, UrlDecoder.decodeUrl(DataHolder.unscramble("")), stringArray);
        DataHolder.emptyString();
    }

    /**
     * Forwards the mode change to the view's menu callback when one is set, and does nothing
     * otherwise.
     */
    @Override
    public final void onMenuModeChange(MenuModel menu) {
        MenuCallback callback = ((ActionMenuView)this.delegate).v;
        if (callback != null) {
            callback.onMenuModeChange(menu);
        }
        DataHolder.emptyString();
    }

    /**
     * Deletes from two tables with no where clause, which removes every row in each of them.
     */
    @Override
    public final void clear() {
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase)this.delegate;
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        sQLiteDatabase.delete(UrlDecoder.decodeUrl(DataHolder.unscramble("")), null, null);
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        sQLiteDatabase.delete(UrlDecoder.decodeUrl(DataHolder.unscramble("")), null, null);
        DataHolder.emptyString();
    }

    /**
     * Connects first if needed. For HTTP error responses URLConnection throws an IOException here
     * instead of returning a stream.
     */
    @Override
    public final InputStream getInputStream() throws IOException {
        InputStream inputStream = ((URLConnection)this.delegate).getInputStream();
        DataHolder.emptyString();
        return inputStream;
    }

    /**
     * Gets the input stream and closes it, ignoring any IOException, so this call never fails on a
     * broken or refused connection.
     */
    @Override
    public final void closeInput() {
        try {
            ((URLConnection)this.delegate).getInputStream().close();
        }
        catch (IOException iOException) {
            // empty catch block
        }
        DataHolder.emptyString();
    }

    @Override
    public final ClipData getClip() {
        ClipData clipData = ((ContentInfo)this.delegate).getClip();
        DataHolder.emptyString();
        return clipData;
    }

    /**
     * Appends the id as decimal text to a decoded statement and runs it with execSQL. Because the
     * id is an int, only digits and a possible minus sign are added.
     */
    @Override
    public final void execWithId(int id) {
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase)this.delegate;
        DataHolder.emptyString();
        String statement = UrlDecoder.decodeUrl(DataHolder.unscramble(""));
        sQLiteDatabase.execSQL(new StringBuilder(statement).append(id).toString());
        DataHolder.emptyString();
    }

    /**
     * Cancels every pending hover action, then searches the showing cascade for the hovered menu.
     * If the menu is not showing, nothing is scheduled. Otherwise a HoverRunnable runs 200 ms
     * later, tagged with the menu so cancelPending can drop it, and receives the next deeper
     * showing menu or null when the hovered one is the last.
     */
    @Override
    public final void onItemHoverEnter(MenuModel menu, MenuItemModel menuItem) {
        CascadingPopup popup = (CascadingPopup)this.delegate;
        Handler handler = popup.handler;
        MenuInfo none = null;
        handler.removeCallbacksAndMessages(null);
        int size = popup.showingMenus.size();
        int index = 0;
        while (true) {
            // Linear search; -1 marks that no showing entry holds this menu.
            if (index >= size) {
                index = -1;
                break;
            }
            if (menu == ((MenuInfo)popup.showingMenus.get(index)).menu) {
                break;
            }
            index++;
        }
        if (index == -1) {
            DataHolder.emptyString();
            return;
        }
        index++;
        MenuInfo next = index < popup.showingMenus.size() ? (MenuInfo)popup.showingMenus.get(index) : none;
        HoverRunnable runnable = new HoverRunnable(this, next, menuItem, menu);
        long time = SystemClock.uptimeMillis() + 200L;
        popup.handler.postAtTime(runnable, menu, time);
        DataHolder.emptyString();
    }

    /**
     * Writes two long values, the text and the int for the task in a single update through
     * updateValues.
     */
    @Override
    public final void updateFields(int id, String text, long first, long second, int number) {
        ContentValues contentValues = new ContentValues();
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        contentValues.put(UrlDecoder.decodeUrl(DataHolder.unscramble("")), Long.valueOf(first));
        DataHolder.emptyString();
        contentValues.put(UrlDecoder.decodeUrl(DataHolder.unscramble("")), Long.valueOf(second));
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        contentValues.put(UrlDecoder.decodeUrl(DataHolder.unscramble("")), text);
        DataHolder.emptyString();
        contentValues.put(UrlDecoder.decodeUrl(DataHolder.unscramble("")), Integer.valueOf(number));
        this.updateValues(id, contentValues);
        DataHolder.emptyString();
    }

    /**
     * A null model is logged and ignored. Otherwise find decides: when a row with the same id
     * exists, its full content values are updated; when not, a new row is inserted.
     */
    @Override
    public final void insertOrUpdate(TaskModel taskModel) {
        if (taskModel == null) {
            Object[] args = new Object[0];
            DataHolder.emptyString();
            DataHolder.ignore("", "");
            StatusBarUtil.log(this, UrlDecoder.decodeUrl(DataHolder.unscramble("")), args);
            DataHolder.emptyString();
            return;
        }
        TaskModel existing = this.find(taskModel.id);
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        String table = UrlDecoder.decodeUrl(DataHolder.unscramble(""));
        Object database = this.delegate;
        if (existing != null) {
            ContentValues contentValues = taskModel.toContentValues();
            SQLiteDatabase sQLiteDatabase = (SQLiteDatabase)database;
            String[] stringArray = new String[]{String.valueOf(taskModel.id)};
            DataHolder.emptyString();
            sQLiteDatabase.update(table, contentValues, UrlDecoder.decodeUrl(DataHolder.unscramble("")), stringArray);
        } else {
            ((SQLiteDatabase)database).insert(table, null, taskModel.toContentValues());
        }
        DataHolder.emptyString();
    }

    /**
     * getHeaderFields connects if needed and returns the response headers keyed by name; for HTTP
     * the status line appears under a null key.
     */
    @Override
    public final Map getResponseHeaders() {
        Map<String, List<String>> headerFields = ((URLConnection)this.delegate).getHeaderFields();
        DataHolder.emptyString();
        return headerFields;
    }

    /**
     * Returns false without forwarding when the menu is the presenter's own. Otherwise getClass
     * throws on a missing submenu item before the menu goes to the callback, and the result is
     * false when no callback is set.
     */
    @Override
    public final boolean onOpenSubMenu(MenuModel menu) {
        Object presenterObject = this.delegate;
        MenuModel presenterMenu = ((ActionPresenter)presenterObject).menu;
        boolean handled = false;
        if (menu == presenterMenu) {
            return false;
        }
        ActionPresenter presenter = (ActionPresenter)presenterObject;
        ((SubMenuModel)menu).item.getClass();
        presenter.getClass();
        PresenterCallback callback = ((ActionPresenter)presenterObject).callback;
        return callback != null ? callback.onOpenSubMenu(menu) : handled;
    }

    @Override
    public final void onMaintain() {
        DataHolder.emptyString();
    }

    /**
     * Delegates to remove and drops whether any row was deleted.
     */
    @Override
    public final void delete(int id) {
        this.remove(id);
        DataHolder.emptyString();
    }

    @Override
    public final int getFlags() {
        return ((ContentInfo)this.delegate).getFlags();
    }

    /**
     * Only the URL is forwarded: posts a DispatchTask with code 8 and this holder to the main
     * dispatcher. The user agent, disposition, MIME type and length are dropped.
     */
    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        MainDispatcher.getInstance().post(new DispatchTask(this, 8, url));
        DataHolder.emptyString();
    }

    /**
     * Returns a CursorMaintainer bound to this holder, with both of its other arguments null.
     */
    @Override
    public final DatabaseMaintainer createMaintainer() {
        CursorMaintainer cursorMaintainer = new CursorMaintainer(this, null, null);
        DataHolder.emptyString();
        return cursorMaintainer;
    }

    /**
     * Stores the exception's toString text and the byte 5 for the task in one update; a null
     * exception throws before any write.
     */
    @Override
    public final void recordError(int id, Exception exception) {
        ContentValues contentValues = new ContentValues();
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        contentValues.put(UrlDecoder.decodeUrl(DataHolder.unscramble("")), exception.toString());
        Byte by = (byte)5;
        DataHolder.emptyString();
        ViewConfiguration.getLongPressTimeout();
        contentValues.put(UrlDecoder.decodeUrl(DataHolder.unscramble("")), by);
        this.updateValues(id, contentValues);
        DataHolder.emptyString();
    }

    @Override
    public final void onTaskEnd(int id) {
        DataHolder.emptyString();
    }

    /**
     * Deletes the rows selected with the id as the single argument and returns true when at least
     * one row was removed.
     */
    @Override
    public final boolean remove(int id) {
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase)this.delegate;
        String[] stringArray = new String[]{String.valueOf(id)};
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        String table = UrlDecoder.decodeUrl(DataHolder.unscramble(""));
        DataHolder.emptyString();
        return sQLiteDatabase.delete(table, UrlDecoder.decodeUrl(DataHolder.unscramble("")), stringArray) != 0;
    }

    @Override
    public final ContentInfo getWrapped() {
        ContentInfo contentInfo = (ContentInfo)this.delegate;
        DataHolder.emptyString();
        return contentInfo;
    }

    /**
     * Non-HTTP connections report 0. For HTTP the call connects if needed and returns -1 when no
     * valid status code can be read.
     */
    @Override
    public final int getResponseCode() throws IOException {
        URLConnection uRLConnection = (URLConnection)this.delegate;
        if (uRLConnection instanceof HttpURLConnection) {
            return ((HttpURLConnection)uRLConnection).getResponseCode();
        }
        return 0;
    }

    /**
     * Only kind 10 prints the wrapped ContentInfo after a decoded prefix; every other kind falls
     * back to Object.toString.
     */
    @Override
    public final String toString() {
        if (this.kind != 10) {
            String string = super.toString();
            DataHolder.emptyString();
            return string;
        }
        DataHolder.emptyString();
        String prefix = UrlDecoder.decodeUrl(DataHolder.unscramble(""));
        StringBuilder stringBuilder = new StringBuilder(prefix).append((ContentInfo)this.delegate);
        DataHolder.emptyString();
        String result = stringBuilder.append("").toString();
        DataHolder.emptyString();
        return result;
    }

    @Override
    public void onEnter(int value) {
        DataHolder.emptyString();
    }

    /**
     * Sets one long column on the row selected by two arguments bound in this order: task id, then
     * connection index.
     */
    @Override
    public final void updateProgress(int id, int index, long offset) {
        ContentValues contentValues = new ContentValues();
        DataHolder.emptyString();
        ViewConfiguration.getPressedStateDuration();
        contentValues.put(UrlDecoder.decodeUrl(DataHolder.unscramble("")), Long.valueOf(offset));
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase)this.delegate;
        String[] stringArray = new String[]{Integer.toString(id), Integer.toString(index)};
        DataHolder.emptyString();
        String table = UrlDecoder.decodeUrl(DataHolder.unscramble(""));
        DataHolder.emptyString();
        sQLiteDatabase.update(table, contentValues, UrlDecoder.decodeUrl(DataHolder.unscramble("")), stringArray);
        DataHolder.emptyString();
    }

    @Override
    public void onExit(int value) {
        DataHolder.emptyString();
    }

    /**
     * Writes the byte 3 and one long value for the task in a single update through updateValues.
     */
    @Override
    public final void recordFailure(int id, long value) {
        ContentValues contentValues = new ContentValues();
        Byte by = (byte)3;
        DataHolder.emptyString();
        ViewConfiguration.getPressedStateDuration();
        contentValues.put(UrlDecoder.decodeUrl(DataHolder.unscramble("")), by);
        DataHolder.emptyString();
        DataHolder.ignore("", "");
        contentValues.put(UrlDecoder.decodeUrl(DataHolder.unscramble("")), Long.valueOf(value));
        this.updateValues(id, contentValues);
        DataHolder.emptyString();
    }

    @Override
    public final int getSource() {
        return ((ContentInfo)this.delegate).getSource();
    }

    /**
     * getRequestProperties throws IllegalStateException once the connection is open, so it has to
     * be called before connect2 or any response read.
     */
    @Override
    public final Map getRequestHeaders() {
        Map<String, List<String>> requestProperties = ((URLConnection)this.delegate).getRequestProperties();
        DataHolder.emptyString();
        return requestProperties;
    }
}
