/*
 * Parses an XML configuration stream into an IntentConfig, walking the document once with an
 * XmlPullParser and acting only on start tags. Each recognised tag either creates an entry (a
 * FilterEntry, a plain ComponentEntry or a MetaDataItem) and remembers it in entry, or adds a
 * top-level permission, action or category to the result. Intent-filter tags attach a new
 * IntentFilter to the remembered entry, and the action, category and data tags that follow fill
 * that filter. The order of tags therefore matters. The method closes the stream itself and
 * returns whatever was collected, even when parsing stops on an exception.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

import org.xmlpull.v1.XmlPullParser;

public class IntentConfigParser {

    public static IntentConfig parse(Context context, InputStream inputStream) {
        // A null stream yields null; any other input yields a non-null IntentConfig, possibly
        // empty.
        if (inputStream == null) return null;
        IntentConfig result = new IntentConfig();

        try {
            XmlPullParser pullParser = Xml.newPullParser();
            // The second argument is the character encoding used to read the stream.
            pullParser.setInput(inputStream, ByteStringDecryptor.decrypt(new byte[]{}, 116));
            int type = pullParser.getEventType();
            // Last declared entry; nested intent filters attach to it
            ComponentEntry entry = null;
            // Holds the most recently opened filter; the action, category and data branches add to
            // it.
            IntentFilter intentFilter = null;
            while (type != XmlPullParser.END_DOCUMENT) {
                // For non-tag events getName() returns null, and every equals check below is then
                // false.
                String name = pullParser.getName();

                if (type == XmlPullParser.START_TAG) {
                    if (StringDecoderAlt.decode(new byte[]{}, 112).equals(name)) {
                        String packageName = pullParser.getAttributeValue(null, StringDecoderAlt.decode(new byte[]{}, 42));
                        if (!TextUtils.isEmpty(packageName)) {
                            // Replaces each occurrence of a fixed token with the host
                            // application's package name, so one config can serve any package.
                            packageName = packageName.replace(ByteStringDecryptor.decrypt(new byte[]{}, 169), context.getPackageName());
                        }
                        FilterEntry filterEntry = new FilterEntry(packageName);
                        entry = filterEntry;
                        // The negated flag picks the branch: a false result registers the entry
                        // only as a component, and a true result registers it as an entry and also
                        // resolves a theme resource.
                        if (!Helpers.stringToBoolean(pullParser.getAttributeValue(null,
                                ByteStringDecryptor.decrypt(new byte[]{}, 16)), true)) {
                            result.addComponent(filterEntry);
                        } else {
                            result.addEntry(filterEntry);
                            // Stays 0 when the attribute is empty or no resource is found, because
                            // getIdentifier returns 0 for an unknown name.
                            int resourceId = 0;
                            String attrValue = pullParser.getAttributeValue(null,
                                    ByteStringDecryptor.decrypt(new byte[]{}, 75));
                            if (!TextUtils.isEmpty(attrValue)) {
                                // Keeps only the text after the last separator; if the separator
                                // is absent, lastIndexOf gives -1, so the start index is 0 and the
                                // whole value is used.
                                String iconName = attrValue.substring(attrValue.lastIndexOf(
                                        ByteStringDecryptor.decrypt(new byte[]{}, 2)) + 1, attrValue.length());
                                if (!TextUtils.isEmpty(iconName)) {
                                    resourceId = context.getResources().getIdentifier(iconName,
                                            ByteStringDecryptor.decrypt(new byte[]{}, 78),
                                            ByteStringDecryptor.decrypt(new byte[]{}, 115));
                                }
                            }
                            filterEntry.setTheme(resourceId);
                        }
                    } else if (StringDecoderAlt.decode(new byte[]{}, 238).equals(name)) {
                        FilterEntry filterEntry = new FilterEntry(pullParser.getAttributeValue(null,
                                ByteStringDecryptor.decrypt(new byte[]{}, 215)));
                        // The entry is remembered even when it is not added below, so its nested
                        // filters are still parsed into it.
                        entry = filterEntry;
                        if (!Helpers.stringToBoolean(pullParser.getAttributeValue(null,
                                StringDecoderAlt.decode(new byte[]{}, 54)), true)) {
                            result.addFilter(filterEntry);
                        }
                    } else if (StringDecoderAlt.decode(new byte[]{}, 38).equals(name)) {
                        String metaName = pullParser.getAttributeValue(null,
                                ByteStringDecryptor.decrypt(new byte[]{}, 133));
                        entry = new ComponentEntry(metaName);
                        if (!Helpers.stringToBoolean(pullParser.getAttributeValue(null,
                                ByteStringDecryptor.decrypt(new byte[]{}, 16)), true)) {
                            result.addEntry(entry);
                        }
                    } else if (StringDecoderAlt.decode(new byte[]{}, 168).equals(name)) {
                        // Requires the remembered entry to be a FilterEntry. If it is null or of
                        // another type, the exception is caught below, parsing stops, and the
                        // partial result is returned.
                        intentFilter = new IntentFilter();
                        ((FilterEntry) entry).addFilter(intentFilter);
                    } else if (StringDecoderAlt.decode(new byte[]{}, 217).equals(name)) {
                        // Requires an earlier filter tag; otherwise intentFilter is null and the
                        // same catch ends parsing.
                        intentFilter.addAction(pullParser.getAttributeValue(null,
                                StringDecoderAlt.decode(new byte[]{}, 37)));
                    } else if (ByteStringDecryptor.decrypt(new byte[]{}, 30).equals(name)) {
                        intentFilter.addCategory(pullParser.getAttributeValue(null,
                                StringDecoderAlt.decode(new byte[]{}, 232)));
                    } else if (StringDecoderAlt.decode(new byte[]{}, 177).equals(name)) {
                        String scheme = pullParser.getAttributeValue(null,
                                StringDecoderAlt.decode(new byte[]{}, 107));
                        if (!TextUtils.isEmpty(scheme)) {
                            intentFilter.addDataScheme(scheme.replace(
                                    ByteStringDecryptor.decrypt(new byte[]{}, 195), context.getPackageName()));
                        }
                        String authority = pullParser.getAttributeValue(null,
                                ByteStringDecryptor.decrypt(new byte[]{}, 135));
                        if (!TextUtils.isEmpty(authority)) {
                            String port = null;
                            // A null port lets the authority match any port.
                            intentFilter.addDataAuthority(authority, port);
                        }
                        String path = pullParser.getAttributeValue(null,
                                StringDecoderAlt.decode(new byte[]{}, 118));
                        if (!TextUtils.isEmpty(path)) {
                            // 0 is PatternMatcher.PATTERN_LITERAL, so the path must match exactly.
                            intentFilter.addDataPath(path, 0);
                        }
                    } else if (StringDecoderAlt.decode(new byte[]{}, 35).equals(name)) {
                        // Unlike the other entry kinds, this one is added unconditionally, with no
                        // flag check.
                        entry = new ComponentEntry(pullParser.getAttributeValue(null,
                                StringDecoderAlt.decode(new byte[]{}, 228)));
                        result.addComponent(entry);
                    } else if (StringDecoderAlt.decode(new byte[]{}, 81).equals(name)) {
                        String name2 = pullParser.getAttributeValue(null,
                                ByteStringDecryptor.decrypt(new byte[]{}, 178));
                        String value = pullParser.getAttributeValue(null,
                                StringDecoderAlt.decode(new byte[]{}, 82));
                        // For one specific metadata name, the declared value is discarded and a
                        // fixed value is stored instead.
                        if (StringDecoderAlt.decode(new byte[]{}, 207).equals(name2)) {
                            value = StringDecoderAlt.decode(new byte[]{}, 229);
                        }
                        MetaDataItem item = new MetaDataItem(name2, value);
                        result.addMetaData(item);
                        // A MetaDataItem becomes the remembered entry, so a filter tag after it
                        // also fails the FilterEntry cast.
                        entry = item;
                    } else if (StringDecoderAlt.decode(new byte[]{}, 200).equals(name)) {
                        // The permission, action and category tags at this level add to the result
                        // directly, and each is skipped when its flag reads true.
                        if (!Helpers.stringToBoolean(pullParser.getAttributeValue(null,
                                ByteStringDecryptor.decrypt(new byte[]{}, 38)), true)) {
                            result.addPermission(pullParser.getAttributeValue(null,
                                    StringDecoderAlt.decode(new byte[]{}, 19)));
                        }
                    } else if (StringDecoderAlt.decode(new byte[]{}, 84).equals(name)) {
                        if (!Helpers.stringToBoolean(pullParser.getAttributeValue(null,
                                StringDecoderAlt.decode(new byte[]{}, 168)), true)) {
                            result.addAction(pullParser.getAttributeValue(null,
                                    ByteStringDecryptor.decrypt(new byte[]{}, 66)));
                        }
                    } else {
                        // The final else handles one more tag name and ignores every unrecognised
                        // tag.
                        if (ByteStringDecryptor.decrypt(new byte[]{}, 61).equals(name)
                                && !Helpers.stringToBoolean(pullParser.getAttributeValue(null,
                                ByteStringDecryptor.decrypt(new byte[]{}, 151)), true)) {
                            result.addCategory(pullParser.getAttributeValue(null,
                                    StringDecoderAlt.decode(new byte[]{}, 83)));
                        }
                    }
                }
                // Advances to the next event; the loop ends at END_DOCUMENT.
                type = pullParser.next();
            }
        } catch (Exception e2) {
            // Any parsing or resource failure is only logged, and the method still returns the
            // entries gathered before the failure.
            LOG.d(ByteStringDecryptor.decrypt(new byte[]{}, 105),
                    StringDecoderAlt.decode(new byte[]{}, 219), e2);
        } finally {
            if (inputStream != null) {
                try {
                    // The parser has consumed the stream, so this method owns closing it, and
                    // callers must not reuse it.
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The result reflects tags in document order; duplicates are added once per occurrence, as
        // the add methods receive them.
        return result;
    }
}
