/*
 * Checks the app's packaged configuration against what the installed package actually declares,
 * and raises an error when they disagree. doTask reads a config asset and parses it into an
 * IntentConfig with IntentConfigParser. It loads an InstalledPackageInfo with PackageInfoReader
 * and then runs a fixed sequence of checks, each appending a message to the shared problems list.
 * reportProblems runs at the end of doTask and on three of its four early exits. It logs the
 * joined messages and throws IllegalArgumentException when the list is non-empty. Intent filters
 * are compared through checkIntentFilters, filtersMatch and sectionMatches.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.InstalledPackageInfo;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import org.json.JSONException;
import org.json.JSONObject;

public class ManifestVerifier extends SafetyTask {
    /**
     * Holds the application context set in the constructor; used for assets, resources and the
     * package name.
     */
    private Context context;
    /**
     * Every check appends one message per issue here, and reportProblems reads it. Nothing in this
     * class clears it, so running doTask again on the same instance would carry the earlier
     * entries forward.
     */
    private ArrayList<String> problems = new ArrayList<>();

    public ManifestVerifier(Context context) {
        // Keeps the application context rather than the caller's context, so the task does not
        // hold on to an Activity or other short-lived context.
        this.context = context.getApplicationContext();
    }

    /**
     * Joins all problems into one text and logs it. It then throws if at least one problem was
     * recorded, which is how a failed verification reaches the caller of doTask.
     */
    private void reportProblems() {
        StringBuilder sb = new StringBuilder();
        Iterator it = this.problems.iterator();
        while (it.hasNext()) {
            // Each message gets the same decoded suffix appended, so the joined text keeps entries
            // apart.
            sb.append(((String) it.next()) + StringDecoderAlt.decode(new byte[0], 57));
        }
        // With no problems the joined text is empty, so a fallback message is logged in its place.
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(StringDecoderAlt.decode(new byte[0], 172));
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode(new byte[0], 84));
        stringBuilder.append(sb.toString());
        stringBuilder.append(StringDecoderAlt.decode(new byte[0], 198));
        LOG.i(StringDecoderAlt.decode(new byte[0], 129), stringBuilder.toString());
        // The throw happens only after logging, so the full list is in the log even when the
        // exception is caught upstream.
        if (!this.problems.isEmpty()) {
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append(StringDecoder.decode(new byte[0], 185));
            stringBuilder3.append(sb.toString());
            stringBuilder3.append(StringDecoderAlt.decode(new byte[0], 183));
            throw new IllegalArgumentException(stringBuilder3.toString());
        }
    }

    /**
     * Compares each expected meta-data entry with the installed meta-data Bundle. An item is
     * reported when the installed value is empty, or when the expected value is non-empty and
     * differs from it.
     */
    private void checkMetaData(IntentConfig intentConfig, InstalledPackageInfo installedPackageInfo) {
        ArrayList metaDataItems = intentConfig.getMetaDataItems();
        Bundle metaData = installedPackageInfo.getMetaData();
        // When the config lists no meta-data items, nothing is checked, even if the installed
        // Bundle is null.
        if (!metaDataItems.isEmpty()) {
            StringBuilder stringBuilder;
            // A null Bundle means no meta-data at all, so every expected item is reported as
            // missing and per-value comparison is skipped.
            if (metaData == null) {
                Iterator it = metaDataItems.iterator();
                while (it.hasNext()) {
                    ComponentEntry componentEntry = (MetaDataItem) it.next();
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(StringDecoder.decode(new byte[0], 41));
                    stringBuilder.append(componentEntry.getName());
                    this.problems.add(stringBuilder.toString());
                }
                return;
            }
            Iterator it2 = metaDataItems.iterator();
            while (it2.hasNext()) {
                MetaDataItem metaDataItem = (MetaDataItem) it2.next();
                String name = metaDataItem.getName();
                String value = metaDataItem.getValue();
                // Bundle.getString yields null for a missing key and for a key that holds a
                // non-String value, so both count as missing below.
                String installedValue = metaData.getString(name);
                if (TextUtils.isEmpty(installedValue)) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(StringDecoder.decode(new byte[0], 132));
                    stringBuilder.append(name);
                    this.problems.add(stringBuilder.toString());
                } else if (!(TextUtils.isEmpty(value) || value.equals(installedValue))) {
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append(StringDecoder.decode(new byte[0], 244));
                    stringBuilder2.append(name);
                    this.problems.add(stringBuilder2.toString());
                }
            }
        }
    }

    /**
     * Each required component name must be a key in the installed activities map; a name with no
     * entry is reported.
     */
    private void checkRequiredComponents(IntentConfig intentConfig, InstalledPackageInfo installedPackageInfo) {
        Map activities = installedPackageInfo.getActivities();
        Iterator it = intentConfig.getRequiredComponents().iterator();
        while (it.hasNext()) {
            ComponentEntry componentEntry = (ComponentEntry) it.next();
            String name = componentEntry.getName();
            // Only presence is checked; nothing else about the installed entry is compared.
            if (((ComponentEntry) activities.get(name)) == null) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(StringDecoder.decode(new byte[0], 138));
                stringBuilder.append(name);
                this.problems.add(stringBuilder.toString());
            }
        }
    }

    /**
     * The reverse of the required check: a forbidden filter name that appears among the installed
     * receivers is reported.
     */
    private void checkForbiddenComponents(IntentConfig intentConfig, InstalledPackageInfo installedPackageInfo) {
        Map receivers = installedPackageInfo.getReceivers();
        Iterator it = intentConfig.getForbiddenFilters().iterator();
        while (it.hasNext()) {
            FilterEntry filterEntry = (FilterEntry) it.next();
            String name = filterEntry.getName();
            if (((FilterEntry) receivers.get(name)) != null) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(StringDecoderAlt.decode(new byte[0], 234));
                stringBuilder.append(name);
                this.problems.add(stringBuilder.toString());
            }
        }
    }

    /**
     * A forbidden service name is reported when it is present in the installed services map.
     */
    private void checkForbiddenServices(IntentConfig intentConfig, InstalledPackageInfo installedPackageInfo) {
        Map services = installedPackageInfo.getServices();
        Iterator it = intentConfig.getForbiddenServices().iterator();
        while (it.hasNext()) {
            ComponentEntry componentEntry = (ComponentEntry) it.next();
            String name = componentEntry.getName();
            if (((ComponentEntry) services.get(name)) != null) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(StringDecoder.decode(new byte[0], 39));
                stringBuilder.append(name);
                this.problems.add(stringBuilder.toString());
            }
        }
    }

    @Override
    public void doTask() {
        // Declared outside the inner try so the outer finally can close it on every exit,
        // including the exception thrown by reportProblems.
        InputStream configStream = null;
        try {
            try {
                // AssetManager.open throws when the asset does not exist; the catch logs it and
                // leaves configStream null, so the next check records a problem.
                configStream = this.context.getAssets().open(StringDecoderAlt.decode(new byte[0], 90));
            } catch (IOException e) {
                LOG.e(StringDecoderAlt.decode(new byte[0], 131), StringDecoder.decode(new byte[0], 139), e);
            }
            if (configStream == null) {
                this.problems.add(StringDecoder.decode(new byte[0], 58));
                reportProblems();
                return;
            }
            byte[] bytes;
            try {
                // The config is buffered fully into memory so the parser can work from a
                // ByteArrayInputStream.
                bytes = readAll(configStream);
            } catch (IOException e) {
                LOG.e(StringDecoderAlt.decode(new byte[0], 16), StringDecoder.decode(new byte[0], 52), e);
                bytes = null;
            }
            // On a read failure the method logs and returns without calling reportProblems, so no
            // exception is thrown on this path.
            if (bytes == null) {
                LOG.e(StringDecoderAlt.decode(new byte[0], 109), StringDecoderAlt.decode(new byte[0], 140));
                return;
            }
            // A null result means the config could not be parsed, and verification stops before
            // any installed data is loaded.
            IntentConfig intentConfig = IntentConfigParser.parse(this.context, new ByteArrayInputStream(bytes));
            if (intentConfig == null) {
                this.problems.add(StringDecoderAlt.decode(new byte[0], 246));
                reportProblems();
                return;
            }
            // Without installed package data none of the comparisons can run, so this is reported
            // and verification ends.
            InstalledPackageInfo packageInfo = PackageInfoReader.load(this.context);
            if (packageInfo == null) {
                this.problems.add(StringDecoderAlt.decode(new byte[0], 13));
                reportProblems();
                return;
            }
            // Each check only appends to problems and never returns early from doTask, so one run
            // collects every issue before the single report below.
            checkComponents(intentConfig, packageInfo);
            checkForbiddenServices(intentConfig, packageInfo);
            checkForbiddenComponents(intentConfig, packageInfo);
            checkRequiredComponents(intentConfig, packageInfo);
            checkMetaData(intentConfig, packageInfo);
            checkOutwardConfig();
            checkResources(intentConfig);
        } finally {
            // Closes the config stream on all paths, including early returns and the exception
            // raised inside reportProblems.
            FileUtils.closeQuietly(configStream);
        }
        // Reached only when every check ran; it throws if any of them recorded a problem.
        reportProblems();
    }

    /**
     * Validates activity filters and service filters against the installed intent-filter map. Each
     * expected activity must exist, have the same theme, and have matching filter sets. Any
     * service-filter name found in that map is reported.
     */
    private void checkComponents(IntentConfig intentConfig, InstalledPackageInfo installedPackageInfo) {
        ArrayList activityFilters = intentConfig.getActivityFilters();
        ArrayList serviceFilters = intentConfig.getServiceFilters();
        Map intentFilters = installedPackageInfo.getIntentFilters();
        Iterator it = activityFilters.iterator();
        // The loop walks the activity filters and, when they run out, falls into the
        // service-filter pass once and returns; it is not an endless loop.
        while (true) {
            StringBuilder stringBuilder;
            if (it.hasNext()) {
                FilterEntry filterEntry = (FilterEntry) it.next();
                String name = filterEntry.getName();
                FilterEntry installedEntry = (FilterEntry) intentFilters.get(name);
                if (installedEntry == null) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(StringDecoderAlt.decode(new byte[0], 238));
                    stringBuilder.append(name);
                    this.problems.add(stringBuilder.toString());
                } else if (filterEntry.getTheme() != installedEntry.getTheme()) {
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append(StringDecoder.decode(new byte[0], 106));
                    stringBuilder2.append(name);
                    this.problems.add(stringBuilder2.toString());
                } else {
                    // Reached only when the entry exists and the themes agree.
                    checkIntentFilters(filterEntry.getFilters(), installedEntry.getFilters(), name);
                }
            } else {
                // Service names are looked up in the same intentFilters map as activities, and a
                // hit here is treated as a problem.
                Iterator it2 = serviceFilters.iterator();
                while (it2.hasNext()) {
                    FilterEntry serviceEntry = (FilterEntry) it2.next();
                    String serviceName = serviceEntry.getName();
                    if (((FilterEntry) intentFilters.get(serviceName)) != null) {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(StringDecoderAlt.decode(new byte[0], 170));
                        stringBuilder.append(serviceName);
                        this.problems.add(stringBuilder.toString());
                    }
                }
                return;
            }
        }
    }

    private void checkOutwardConfig() {
        // The whole check runs only when MiitHelper.isOutward() returns true; otherwise nothing is
        // read or reported.
        if (MiitHelper.isOutward()) {
            InputStream inputStream = null;
            try {
                inputStream = this.context.getAssets().open(StringDecoderAlt.decode(new byte[0], 59));
                if (inputStream == null) {
                    this.problems.add(StringDecoderAlt.decode(new byte[0], 162));
                } else {
                    // Lines are appended without their line breaks. That suits JSON, where
                    // newlines between tokens carry no meaning.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder stringBuilder = new StringBuilder();
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        stringBuilder.append(readLine);
                    }
                    // The config is nested: a string field holds another JSON document. That
                    // document is parsed in turn and read for the next field, three levels deep.
                    String config = JsonParser.getString(new JSONObject(stringBuilder.toString()), StringDecoder.decode(new byte[0], 30));
                    if (TextUtils.isEmpty(config)) {
                        this.problems.add(StringDecoder.decode(new byte[0], 132));
                    } else {
                        config = JsonParser.getString(new JSONObject(config), StringDecoder.decode(new byte[0], 189));
                        if (TextUtils.isEmpty(config)) {
                            this.problems.add(StringDecoder.decode(new byte[0], 132));
                        } else {
                            String configValue = JsonParser.getString(new JSONObject(config), StringDecoder.decode(new byte[0], 63));
                            // The innermost value must be non-empty and must not equal one
                            // specific decoded value; either case records a problem.
                            if (TextUtils.isEmpty(configValue) || configValue.equals(StringDecoder.decode(new byte[0], 150))) {
                                this.problems.add(StringDecoder.decode(new byte[0], 132));
                            }
                        }
                    }
                }
            } catch (IOException e) {
                LOG.e(StringDecoder.decode(new byte[0], 28), StringDecoderAlt.decode(new byte[0], 158), e);
                // inputStream is still null only if open itself threw, so a missing asset is
                // recorded. Read failures after opening are only logged.
                if (inputStream == null) {
                    this.problems.add(StringDecoder.decode(new byte[0], 229));
                }
            } catch (JSONException e) {
                // Malformed JSON is logged but adds no problem, so it does not by itself cause
                // reportProblems to throw.
                LOG.e(StringDecoderAlt.decode(new byte[0], 92), StringDecoder.decode(new byte[0], 247), e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException unused) {
                    }
                }
            }
        }
    }

    /* Reports the component when any expected or installed filter is left without a counterpart. */
    private void checkIntentFilters(ArrayList<IntentFilter> expected, ArrayList<IntentFilter> installed, String name) {
        // Matching is many-to-many: an expected filter counts as matched if any installed filter
        // matches it. Every installed filter it matches is struck from the unmatched list.
        ArrayList unmatchedInstalled = new ArrayList();
        ArrayList unmatchedExpected = new ArrayList();
        int expectedSize = expected.size();
        int installedSize = installed.size();
        // With no expected filters, every installed filter is unmatched; with both lists empty,
        // nothing is reported.
        if (expectedSize == 0) {
            unmatchedInstalled.addAll(installed);
        } else if (installedSize == 0) {
            unmatchedExpected.addAll(expected);
        } else {
            unmatchedExpected.addAll(expected);
            unmatchedInstalled.addAll(installed);
            // Example: expected [A, B] and installed [A2], where A matches A2 and B matches
            // nothing. A2 and A are removed, B stays in unmatchedExpected, and the component is
            // reported.
            for (int i = 0; i < expectedSize; i++) {
                IntentFilter expectedFilter = (IntentFilter) expected.get(i);
                int found = 0;
                for (int j = 0; j < installedSize; j++) {
                    IntentFilter installedFilter = (IntentFilter) installed.get(j);
                    if (filtersMatch(expectedFilter, installedFilter)) {
                        found = 1;
                        // ArrayList.remove(Object) removes the first equal element and is a no-op
                        // if it is already gone. A second expected filter matching the same
                        // installed filter therefore does no harm.
                        unmatchedInstalled.remove(installedFilter);
                    }
                }
                if (found != 0) {
                    unmatchedExpected.remove(expectedFilter);
                }
            }
        }
        if (unmatchedInstalled.size() > 0 || unmatchedExpected.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringDecoder.decode(new byte[0], 51));
            stringBuilder.append(name);
            this.problems.add(stringBuilder.toString());
        }
    }

    /**
     * Two filters match only when all five sections agree, checked in order. The first section
     * that differs ends the comparison.
     */
    private boolean filtersMatch(IntentFilter expected, IntentFilter installed) {
        boolean matches = false;
        if (!sectionMatches(expected, installed, 0)) {
            return matches;
        }
        if (!sectionMatches(expected, installed, 1)) {
            return matches;
        }
        if (!sectionMatches(expected, installed, 2)) {
            return matches;
        }
        if (!sectionMatches(expected, installed, 3)) {
            return matches;
        }
        matches = sectionMatches(expected, installed, 4);
        return matches;
    }

    /* Section: 0 actions, 1 categories, 2 data schemes, 3 data authority hosts, 4 data paths. */
    private boolean sectionMatches(IntentFilter expected, IntentFilter installed, int section) {
        // The sizes must be equal. Then each expected value must occur somewhere in the installed
        // list, and the installed side is not checked back against the expected side. For example,
        // expected [a, a] and installed [a, b] both have size 2 and pass, because both expected
        // a's are found. A section number outside 0 to 4 gives counts of 0 and passes.
        int count;
        int otherCount;
        String value = null;
        if (section == 0) {
            count = expected.countActions();
            otherCount = installed.countActions();
        } else if (section == 1) {
            count = expected.countCategories();
            otherCount = installed.countCategories();
        } else if (section == 2) {
            count = expected.countDataSchemes();
            otherCount = installed.countDataSchemes();
        } else if (section == 3) {
            count = expected.countDataAuthorities();
            otherCount = installed.countDataAuthorities();
        } else if (section == 4) {
            count = expected.countDataPaths();
            otherCount = installed.countDataPaths();
        } else {
            count = 0;
            otherCount = 0;
        }
        // Differing counts fail at once, before any values are read.
        if (count != otherCount) {
            return false;
        }
        int i = 0;
        // i advances only when the current expected value was found, so the first value with no
        // counterpart returns false.
        while (i < count) {
            boolean found = false;
            for (int j = 0; j < otherCount; j++) {
                String otherValue;
                if (section == 0) {
                    value = expected.getAction(i);
                    otherValue = installed.getAction(j);
                } else if (section == 1) {
                    value = expected.getCategory(i);
                    otherValue = installed.getCategory(j);
                } else if (section == 2) {
                    value = expected.getDataScheme(i);
                    otherValue = installed.getDataScheme(j);
                } else if (section == 3) {
                    // Authorities are compared by host alone, and paths by their path string
                    // alone; ports and path pattern types are not compared.
                    value = expected.getDataAuthority(i).getHost();
                    otherValue = installed.getDataAuthority(j).getHost();
                } else if (section == 4) {
                    value = expected.getDataPath(i).getPath();
                    otherValue = installed.getDataPath(j).getPath();
                } else {
                    otherValue = null;
                }
                // found is not reset within the inner loop, so a single equal value anywhere in
                // the installed list is enough.
                if (value.equals(otherValue)) {
                    found = true;
                }
            }
            if (found) {
                i++;
            } else {
                return false;
            }
        }
        return true;
    }

    /* Any listed resource that exists in the app package is reported. */
    private void checkResources(IntentConfig intentConfig) {
        // Each of the three name lists is looked up under its own decoded resource type, with one
        // message prefix per list.
        Iterator it = intentConfig.getPrimaryResourceNames().iterator();
        while (it.hasNext()) {
            String resourceName = (String) it.next();
            Resources resources = this.context.getResources();
            String packageName = this.context.getPackageName();
            // Resources.getIdentifier returns 0 when no resource of that name and type exists, so
            // a positive id means the resource is present.
            if (resources.getIdentifier(resourceName, StringDecoder.decode(new byte[0], 21), packageName) > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(StringDecoderAlt.decode(new byte[0], 204));
                stringBuilder.append(resourceName);
                this.problems.add(stringBuilder.toString());
            }
        }
        Iterator it2 = intentConfig.getSecondaryResourceNames().iterator();
        while (it2.hasNext()) {
            String resourceName = (String) it2.next();
            Resources resources = this.context.getResources();
            String packageName = this.context.getPackageName();
            if (resources.getIdentifier(resourceName, StringDecoderAlt.decode(new byte[0], 74), packageName) > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(StringDecoderAlt.decode(new byte[0], 175));
                stringBuilder.append(resourceName);
                this.problems.add(stringBuilder.toString());
            }
        }
        Iterator it3 = intentConfig.getTertiaryResourceNames().iterator();
        while (it3.hasNext()) {
            String resourceName = (String) it3.next();
            Resources resources = this.context.getResources();
            String packageName = this.context.getPackageName();
            if (resources.getIdentifier(resourceName, StringDecoder.decode(new byte[0], 216), packageName) > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(StringDecoderAlt.decode(new byte[0], 169));
                stringBuilder.append(resourceName);
                this.problems.add(stringBuilder.toString());
            }
        }
    }

    /**
     * Reads the stream to its end in 4096-byte chunks and returns the bytes; an empty stream
     * yields an empty array. The stream is not closed here, so the caller does that.
     */
    private static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (true) {
            // read returns -1 only at end of stream. A zero or positive count is copied exactly,
            // so a short final chunk adds no stale buffer bytes.
            int read = inputStream.read(buffer);
            if (read != -1) {
                byteArrayOutputStream.write(buffer, 0, read);
            } else {
                return byteArrayOutputStream.toByteArray();
            }
        }
    }
}
