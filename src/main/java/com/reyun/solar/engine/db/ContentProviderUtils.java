/*
 * Moves typed key-value pairs across a ContentProvider and serves them from a local store. The
 * reader methods query the URI in authority with the key as the selection string and decode a
 * column named "value". The writer methods send an update whose ContentValues maps the key to the
 * new value. The handler*, key-based remove and update* methods work on a local store:
 * SharedPreferences when storage is 1, FastKV for any other storage value. Their results have the
 * shape the readers decode, and presence and booleans travel as inverted ints, 0 for present or
 * true and 1 for absent, false or error. Failures are logged and turned into a default or a 0
 * result rather than thrown.
 */
package com.reyun.solar.engine.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.FastKV;
import com.reyun.solar.engine.utils.Objects;

public final class ContentProviderUtils {
    public static final String TAG = "ContentProviderUtils";

    @SuppressWarnings("ConstantConditions")
    public static boolean contains(ContentResolver resolver, String key, String authority) {
        try {
            // The key is passed as the selection string, not as part of the URI. Any exception,
            // including an invalid authority or a provider failure, ends in the catch and yields
            // false.
            Cursor cursor = resolver.query(Uri.parse(authority), null, key, null, null);
            if (Objects.isNull(cursor)) {
                return false;
            }
            try {
                // On an empty cursor moveToFirst fails, but the cursors from the handler* methods
                // override the typed getter and ignore the row position, so the read still works.
                cursor.moveToFirst(); // 指针挪到了第一个值
                int result = cursor.getInt(cursor.getColumnIndex("value"));
                // 0 means present: handlerContains computes 1 ^ 1 = 0 for a stored key. A null
                // cursor, meaning the key is absent, returns false above.
                return result == 0;
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
            return false;
        }
    }

    @SuppressWarnings("ConstantConditions")
    public static boolean getBoolean(ContentResolver resolver, String key, boolean defValue, String authority) {
        try {
            // A null cursor returns defValue, so a missing key gives the caller's default rather
            // than false.
            Cursor cursor = resolver.query(Uri.parse(authority), null, key, null, null);
            if (Objects.isNull(cursor)) {
                return defValue;
            }
            try {
                cursor.moveToFirst(); // 指针挪到了第一个值
                int result = cursor.getInt(cursor.getColumnIndex("value"));
                // Decodes the inverted boolean: stored true gives 1 ^ 1 = 0 and so true; stored
                // false gives 1 ^ 0 = 1 and so false.
                return result == 0;
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
            return defValue;
        }
    }

    @SuppressWarnings("ConstantConditions")
    public static int getInt(ContentResolver resolver, String key, int defValue, String authority) {
        try {
            Cursor cursor = resolver.query(Uri.parse(authority), null, key, null, null);
            if (Objects.isNull(cursor)) {
                return defValue;
            }
            try {
                cursor.moveToFirst(); // 指针挪到了第一个值
                // A read error on the store side arrives as -1, which looks the same as a stored
                // -1.
                return cursor.getInt(cursor.getColumnIndex("value"));
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
            return defValue;
        }
    }

    @SuppressWarnings("ConstantConditions")
    public static long getLong(ContentResolver resolver, String key, long defValue, String authority) {
        try {
            Cursor cursor = resolver.query(Uri.parse(authority), null, key, null, null);
            if (Objects.isNull(cursor)) {
                return defValue;
            }
            try {
                cursor.moveToFirst(); // 指针挪到了第一个值
                return cursor.getLong(cursor.getColumnIndex("value"));
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
            return defValue;
        }
    }

    @SuppressWarnings("ConstantConditions")
    public static String getString(ContentResolver resolver, String key, String defValue, String authority) {
        try {
            Cursor cursor = resolver.query(Uri.parse(authority), null, key, null, null);
            if (Objects.isNull(cursor)) {
                return defValue;
            }
            try {
                cursor.moveToFirst(); // 指针挪到了第一个值
                // A null value falls back to defValue, but a store-side failure arrives as "" and
                // is returned unchanged.
                String result = cursor.getString(cursor.getColumnIndex("value"));
                if (Objects.isNull(result)) {
                    return defValue;
                } else {
                    return result;
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
            return defValue;
        }
    }

    /**
     * Returns null when the selected store is null or lacks the key, which makes contains return
     * false. Otherwise it returns a wrapper over an empty one-column cursor that re-checks the key
     * each time getInt is called, so a key removed after the query reads as 1.
     */
    public static Cursor handlerContains(String key, int storage, FastKV mFastKV, SharedPreferences mSharedPreferences) {
        if (storage == 1) {
            if (Objects.isNotNull(mSharedPreferences)) {
                if (mSharedPreferences.contains(key)) {
                    MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
                    return new CursorWrapper(cursor) {
                        @Override
                        public int getInt(int columnIndex) {
                            // 返回0表示包含该key，1表示不包含或出错
                            int result;
                            try {
                                // Maps present to 1, so the 1 ^ result below turns present into 0
                                // and absent into 1.
                                result = mSharedPreferences.contains(key) ? 1 : 0;
                            } catch (Exception e) {
                                // Logs under TAG with an empty message and reports the key as
                                // absent.
                                Global.getInstance().getLogger().logError(TAG, "");
                                return 1;
                            }
                            return 1 ^ result;
                        }
                    };
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            if (Objects.isNotNull(mFastKV)) {
                if (mFastKV.contains(key)) {
                    MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
                    return new CursorWrapper(cursor) {
                        @Override
                        public int getInt(int columnIndex) {
                            // 返回0表示包含该key，1表示不包含或出错
                            int result;
                            try {
                                result = mFastKV.contains(key) ? 1 : 0;
                            } catch (Exception e) {
                                Global.getInstance().getLogger().logError(TAG, "");
                                return 1;
                            }
                            return 1 ^ result;
                        }
                    };
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Same null rules as handlerContains. The wrapper reads the boolean live with default false,
     * so a stored true gives getInt 0 and a stored false gives 1.
     */
    public static CursorWrapper handlerGetBooleanKey(String key, int storage, FastKV mFastKV, SharedPreferences mSharedPreferences) {
        if (storage == 1) {
            if (Objects.isNotNull(mSharedPreferences)) {
                if (mSharedPreferences.contains(key)) {
                    MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
                    return new CursorWrapper(cursor) {
                        @Override
                        public int getInt(int columnIndex) {
                            // 返回0表示true，1表示false或出错
                            int result;
                            try {
                                result = mSharedPreferences.getBoolean(key, false) ? 1 : 0;
                            } catch (Exception e) {
                                Global.getInstance().getLogger().logError(TAG, "");
                                return 1;
                            }
                            return 1 ^ result;
                        }
                    };
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            if (Objects.isNotNull(mFastKV)) {
                if (mFastKV.contains(key)) {
                    MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
                    return new CursorWrapper(cursor) {
                        @Override
                        public int getInt(int columnIndex) {
                            // 返回0表示true，1表示false或出错
                            int result;
                            try {
                                result = mFastKV.getBoolean(key, false) ? 1 : 0;
                            } catch (Exception e) {
                                Global.getInstance().getLogger().logError(TAG, "");
                                return 1;
                            }
                            return 1 ^ result;
                        }
                    };
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Only getInt is overridden; it reads the int live and returns -1 when the read throws.
     */
    public static CursorWrapper handlerGetIntKey(String key, int storage, FastKV mFastKV, SharedPreferences mSharedPreferences) {
        if (storage == 1) {
            if (Objects.isNotNull(mSharedPreferences)) {
                if (mSharedPreferences.contains(key)) {
                    MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
                    return new CursorWrapper(cursor) {
                        @Override
                        public int getInt(int columnIndex) {
                            int result;
                            try {
                                result = mSharedPreferences.getInt(key, -1);
                            } catch (Exception e) {
                                Global.getInstance().getLogger().logError(TAG, "");
                                return -1;
                            }
                            return result;
                        }
                    };
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            if (Objects.isNotNull(mFastKV)) {
                if (mFastKV.contains(key)) {
                    MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
                    return new CursorWrapper(cursor) {
                        @Override
                        public int getInt(int columnIndex) {
                            int result;
                            try {
                                result = mFastKV.getInt(key, -1);
                            } catch (Exception e) {
                                Global.getInstance().getLogger().logError(TAG, "");
                                return -1;
                            }
                            return result;
                        }
                    };
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Only getLong is overridden, so this cursor suits the getLong reader; a failed read returns
     * -1L.
     */
    public static CursorWrapper handlerGetLongKey(String key, int storage, FastKV mFastKV, SharedPreferences mSharedPreferences) {
        if (storage == 1) {
            if (Objects.isNotNull(mSharedPreferences)) {
                if (mSharedPreferences.contains(key)) {
                    MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
                    return new CursorWrapper(cursor) {
                        @Override
                        public long getLong(int columnIndex) {
                            long result;
                            try {
                                result = mSharedPreferences.getLong(key, -1L);
                            } catch (Exception e) {
                                Global.getInstance().getLogger().logError(TAG, "");
                                return -1L;
                            }
                            return result;
                        }
                    };
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            if (Objects.isNotNull(mFastKV)) {
                if (mFastKV.contains(key)) {
                    MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
                    return new CursorWrapper(cursor) {
                        @Override
                        public long getLong(int columnIndex) {
                            long result;
                            try {
                                result = mFastKV.getLong(key, -1L);
                            } catch (Exception e) {
                                Global.getInstance().getLogger().logError(TAG, "");
                                return -1L;
                            }
                            return result;
                        }
                    };
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Only getString is overridden; a failed read, or a key removed after the query, returns ""
     * rather than null.
     */
    public static CursorWrapper handlerGetStringKey(String key, int storage, FastKV mFastKV, SharedPreferences mSharedPreferences) {
        if (storage == 1) {
            if (Objects.isNotNull(mSharedPreferences)) {
                if (mSharedPreferences.contains(key)) {
                    MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
                    return new CursorWrapper(cursor) {
                        @Override
                        public String getString(int columnIndex) {
                            String result;
                            try {
                                result = mSharedPreferences.getString(key, "");
                            } catch (Exception e) {
                                Global.getInstance().getLogger().logError(TAG, "");
                                return "";
                            }
                            return result;
                        }
                    };
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            if (Objects.isNotNull(mFastKV)) {
                if (mFastKV.contains(key)) {
                    MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
                    return new CursorWrapper(cursor) {
                        @Override
                        public String getString(int columnIndex) {
                            String result;
                            try {
                                result = mFastKV.getString(key, "");
                            } catch (Exception e) {
                                Global.getInstance().getLogger().logError(TAG, "");
                                return "";
                            }
                            return result;
                        }
                    };
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * An empty key or a null resolver returns silently. The key is sent both as the single
     * ContentValues entry and as the selection string, and nothing says which store the receiving
     * side uses.
     */
    public static void putBoolean(ContentResolver resolver, String key, boolean value, String authority) {
        if (Objects.isEmpty(key)) {
            return;
        }
        if (Objects.isNull(resolver)) {
            return;
        }
        try {
            //创建一个存储数据的对象 ContentValues
            ContentValues values = new ContentValues();
            //向对象中添加数据
            values.put(key, value);
            //更新数据
            resolver.update(Uri.parse(authority), values, key, null);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    public static void putInt(ContentResolver resolver, String key, int value, String authority) {
        if (Objects.isEmpty(key)) {
            return;
        }
        if (Objects.isNull(resolver)) {
            return;
        }
        try {
            //创建一个存储数据的对象 ContentValues
            ContentValues values = new ContentValues();
            //向对象中添加数据
            values.put(key, value);
            //更新数据
            resolver.update(Uri.parse(authority), values, key, null);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    public static void putLong(ContentResolver resolver, String key, long value, String authority) {
        if (Objects.isEmpty(key)) {
            return;
        }
        if (Objects.isNull(resolver)) {
            return;
        }
        try {
            //创建一个存储数据的对象 ContentValues
            ContentValues values = new ContentValues();
            //向对象中添加数据
            values.put(key, value);
            //更新数据
            resolver.update(Uri.parse(authority), values, key, null);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    /**
     * Also returns when value is empty, so null or "" is never sent; the key-based remove is the
     * only way to clear a string from here.
     */
    public static void putString(ContentResolver resolver, String key, String value, String authority) {
        if (Objects.isEmpty(key)) {
            return;
        }
        if (Objects.isEmpty(value)) {
            return;
        }
        if (Objects.isNull(resolver)) {
            return;
        }
        try {
            //创建一个存储数据的对象 ContentValues
            ContentValues values = new ContentValues();
            //向对象中添加数据
            values.put(key, value);
            //更新数据
            resolver.update(Uri.parse(authority), values, key, null);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    /**
     * Returns 0 only when the chosen store is null or the key is empty. It returns 1 after asking
     * the store to remove the key, even if the key was not there.
     */
    public static int remove(String key, int storage, FastKV mFastKV, SharedPreferences mSharedPreferences) {
        if (storage == 1) {
            if (Objects.isNull(mSharedPreferences)) {
                return 0;
            }
            if (TextUtils.isEmpty(key)) {
                return 0;
            }
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            mSharedPreferences.edit().remove(key).apply();
        } else {
            if (Objects.isNull(mFastKV)) {
                return 0;
            }
            if (TextUtils.isEmpty(key)) {
                return 0;
            }
            mFastKV.remove(key);
        }
        return 1;
    }

    /**
     * Sends an update with null values; the update* methods treat null values as a request to
     * remove the key, so this is a removal through the provider.
     */
    public static void remove(ContentResolver resolver, String key, String authority) {
        if (Objects.isEmpty(key)) {
            return;
        }
        if (Objects.isNull(resolver)) {
            return;
        }
        try {
            //删除存储
            resolver.update(Uri.parse(authority), null, key, null);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    /**
     * The uri parameter is the key. It returns 1 when a value was written and 0 otherwise; with
     * null values it removes the key and also returns 0.
     */
    public static int updateBoolean(ContentValues values, String uri, int storage, FastKV mFastKV, SharedPreferences mSharedPreferences) {
        if (storage == 1) {
            if (Objects.isNull(mSharedPreferences)) {
                return 0;
            }
            // The null-values check comes before the empty-key check, so a removal is attempted
            // even for an empty key.
            if (Objects.isNull(values)) {
                try {
                    mSharedPreferences.edit().remove(uri).apply();
                } catch (Exception e) {
                    Global.getInstance().getLogger().logError(TAG, "");
                }
                return 0;
            }
            if (TextUtils.isEmpty(uri)) {
                return 0;
            }
            // Returns 0 when getAsBoolean yields null, for example when values has no entry under
            // this key.
            if (Objects.isNull(values.getAsBoolean(uri))) {
                return 0;
            }
            try {
                // A failed write is logged, but the method still returns 1.
                mSharedPreferences.edit().putBoolean(uri, values.getAsBoolean(uri)).apply();
            } catch (Exception e) {
                Global.getInstance().getLogger().logError(TAG, "");
            }
            return 1;
        } else {
            if (Objects.isNull(mFastKV)) {
                return 0;
            }
            if (Objects.isNull(values)) {
                mFastKV.remove(uri);
                return 0;
            }
            if (TextUtils.isEmpty(uri)) {
                return 0;

            }
            if (Objects.isNull(values.getAsBoolean(uri))) {
                return 0;
            }
            mFastKV.putBoolean(uri, values.getAsBoolean(uri));
            return 1;
        }
    }

    /**
     * Same flow as updateBoolean. getAsInteger narrows a Long with intValue, so 4294967297L is
     * stored as 1.
     */
    public static int updateInt(ContentValues values, String uri, int storage, FastKV mFastKV, SharedPreferences mSharedPreferences) {
        if (storage == 1) {
            if (Objects.isNull(mSharedPreferences)) {
                return 0;
            }
            if (Objects.isNull(values)) {
                try {
                    mSharedPreferences.edit().remove(uri).apply();
                } catch (Exception e) {
                    Global.getInstance().getLogger().logError(TAG, "");
                }
                return 0;
            }
            if (TextUtils.isEmpty(uri)) {
                return 0;
            }
            if (Objects.isNull(values.getAsInteger(uri))) {
                return 0;
            }
            try {
                mSharedPreferences.edit().putInt(uri, values.getAsInteger(uri)).apply();
            } catch (Exception e) {
                Global.getInstance().getLogger().logError(TAG, "");
            }
            return 1;
        } else {
            if (Objects.isNull(mFastKV)) {
                return 0;
            }
            if (Objects.isNull(values)) {
                mFastKV.remove(uri);
                return 0;
            }
            if (TextUtils.isEmpty(uri)) {
                return 0;

            }
            if (Objects.isNull(values.getAsInteger(uri))) {
                return 0;
            }
            mFastKV.putInt(uri, values.getAsInteger(uri));
            return 1;
        }
    }

    /**
     * Same flow as updateBoolean, with values converted by getAsLong.
     */
    public static int updateLong(ContentValues values, String uri, int storage, FastKV mFastKV, SharedPreferences mSharedPreferences) {
        if (storage == 1) {
            if (Objects.isNull(mSharedPreferences)) {
                return 0;
            }
            if (Objects.isNull(values)) {
                try {
                    mSharedPreferences.edit().remove(uri).apply();
                } catch (Exception e) {
                    Global.getInstance().getLogger().logError(TAG, "");
                }
                return 0;
            }
            if (TextUtils.isEmpty(uri)) {
                return 0;
            }
            if (Objects.isNull(values.getAsLong(uri))) {
                return 0;
            }
            try {
                mSharedPreferences.edit().putLong(uri, values.getAsLong(uri)).apply();
            } catch (Exception e) {
                Global.getInstance().getLogger().logError(TAG, "");
            }
            return 1;
        } else {
            if (Objects.isNull(mFastKV)) {
                return 0;
            }
            if (Objects.isNull(values)) {
                mFastKV.remove(uri);
                return 0;
            }
            if (TextUtils.isEmpty(uri)) {
                return 0;

            }
            if (Objects.isNull(values.getAsLong(uri))) {
                return 0;
            }
            mFastKV.putLong(uri, values.getAsLong(uri));
            return 1;
        }
    }

    /**
     * Same flow as updateBoolean. getAsString converts any non-null value with toString, so an
     * Integer 7 is stored as "7".
     */
    public static int updateString(ContentValues values, String uri, int storage, FastKV mFastKV, SharedPreferences mSharedPreferences) {
        if (storage == 1) {
            if (Objects.isNull(mSharedPreferences)) {
                return 0;
            }
            if (Objects.isNull(values)) {
                try {
                    mSharedPreferences.edit().remove(uri).apply();
                } catch (Exception e) {
                    Global.getInstance().getLogger().logError(TAG, "");
                }
                return 0;
            }
            if (TextUtils.isEmpty(uri)) {
                return 0;
            }
            if (Objects.isNull(values.getAsString(uri))) {
                return 0;
            }
            try {
                mSharedPreferences.edit().putString(uri, values.getAsString(uri)).apply();
            } catch (Exception e) {
                Global.getInstance().getLogger().logError(TAG, "");
            }
            return 1;
        } else {
            if (Objects.isNull(mFastKV)) {
                return 0;
            }
            // Unlike the other FastKV branches, the removal and the write here are wrapped, so
            // their failures are logged instead of thrown.
            if (Objects.isNull(values)) {
                try {
                    mFastKV.remove(uri);
                } catch (Exception e) {
                    Global.getInstance().getLogger().logError(TAG, "");
                }
                return 0;
            }
            if (TextUtils.isEmpty(uri)) {
                return 0;

            }
            if (Objects.isNull(values.getAsString(uri))) {
                return 0;
            }
            try {
                mFastKV.putString(uri, values.getAsString(uri));
            } catch (Exception e) {
                Global.getInstance().getLogger().logError(TAG, "");
            }
            return 1;
        }
    }
}
