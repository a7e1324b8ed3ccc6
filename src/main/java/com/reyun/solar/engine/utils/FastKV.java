package com.reyun.solar.engine.utils;

import com.reyun.solar.engine.Global;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * File-backed key/value store. Values are held in memory as Container holders and the whole
 * store is written back to "dir/name" after each change: for every entry its key, its type
 * code and its value.
 */
public final class FastKV {

    private final File file;
    private final Map<String, Container.BaseContainer> data = new LinkedHashMap<>();

    private FastKV(String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        file = new File(folder, name);
        load();
    }

    public static final class Builder {
        private final String dir;
        private final String name;

        public Builder(String dir, String name) {
            this.dir = dir;
            this.name = name;
        }

        public FastKV build() {
            return new FastKV(dir, name);
        }
    }

    public synchronized boolean contains(String key) {
        return data.containsKey(key);
    }

    public synchronized boolean getBoolean(String key, boolean defValue) {
        Container.BaseContainer c = data.get(key);
        return c instanceof Container.BooleanContainer ? ((Container.BooleanContainer) c).value : defValue;
    }

    public synchronized int getInt(String key, int defValue) {
        Container.BaseContainer c = data.get(key);
        return c instanceof Container.IntContainer ? ((Container.IntContainer) c).value : defValue;
    }

    public synchronized long getLong(String key, long defValue) {
        Container.BaseContainer c = data.get(key);
        return c instanceof Container.LongContainer ? ((Container.LongContainer) c).value : defValue;
    }

    public synchronized String getString(String key, String defValue) {
        Container.BaseContainer c = data.get(key);
        return c instanceof Container.StringContainer ? (String) ((Container.StringContainer) c).value : defValue;
    }

    public synchronized void putBoolean(String key, boolean value) {
        data.put(key, new Container.BooleanContainer(data.size(), value));
        save();
    }

    public synchronized void putInt(String key, int value) {
        data.put(key, new Container.IntContainer(data.size(), value));
        save();
    }

    public synchronized void putLong(String key, long value) {
        data.put(key, new Container.LongContainer(data.size(), value));
        save();
    }

    public synchronized void putString(String key, String value) {
        data.put(key, new Container.StringContainer(0, data.size(), value, value.length(), false));
        save();
    }

    public synchronized void remove(String key) {
        if (data.remove(key) != null) {
            save();
        }
    }

    private void load() {
        if (!file.exists()) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                String key = in.readUTF();
                byte type = in.readByte();
                switch (type) {
                    case 1:
                        data.put(key, new Container.BooleanContainer(i, in.readBoolean()));
                        break;
                    case 2:
                        data.put(key, new Container.IntContainer(i, in.readInt()));
                        break;
                    case 4:
                        data.put(key, new Container.LongContainer(i, in.readLong()));
                        break;
                    case 6:
                        String value = in.readUTF();
                        data.put(key, new Container.StringContainer(0, i, value, value.length(), false));
                        break;
                    default:
                        return;
                }
            }
        } catch (IOException e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    private void save() {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(data.size());
            for (Map.Entry<String, Container.BaseContainer> entry : data.entrySet()) {
                Container.BaseContainer c = entry.getValue();
                out.writeUTF(entry.getKey());
                out.writeByte(c.getType());
                if (c instanceof Container.BooleanContainer) {
                    out.writeBoolean(((Container.BooleanContainer) c).value);
                } else if (c instanceof Container.IntContainer) {
                    out.writeInt(((Container.IntContainer) c).value);
                } else if (c instanceof Container.LongContainer) {
                    out.writeLong(((Container.LongContainer) c).value);
                } else {
                    out.writeUTF((String) ((Container.StringContainer) c).value);
                }
            }
        } catch (IOException e) {
            Global.getInstance().getLogger().logError(e);
        }
    }
}
