/*
 * Tree node built from JSON. The JSONObject constructor reads title, url and name, then calls
 * itself for each object in a child array. This gives a nested tree as deep as the JSON. id is
 * never read from JSON and is set only through setId. The no-argument constructor and setters
 * build or change a node by hand.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;

import app.codec2.ByteStringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExtraItem implements Serializable {

    private String name;
    private String id;
    private String title;
    private String url;
    private ArrayList<ExtraItem> children;

    public ExtraItem() {}

    public ArrayList<ExtraItem> getChildren() {
        return children;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public ExtraItem(JSONObject json){

        title = JsonParserUtil.getString(ByteStringDecryptor.decode(new byte[]{}, 149), json);
        url = JsonParserUtil.getString(ByteStringDecryptor.decode(new byte[]{}, 157), json);
        name = JsonParserUtil.getString(ByteStringDecryptor.decode(new byte[]{}, 108), json);

        // children stays null, not empty, when the array is missing or has no elements, so readers
        // must null-check getChildren.
        JSONArray jsonArray = JsonParserUtil.getJSONArray(ByteStringDecryptor.decode(new byte[]{}, 32), json);
        if (jsonArray != null && jsonArray.length() > 0) {
            children = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject returns null for entries that are not objects, so those are
                // skipped; an array of 3 whose second entry is a string gives 2 children.
                JSONObject temp = jsonArray.optJSONObject(i);

                if (temp != null) {
                    // Each child is parsed by this same constructor, so grandchildren are built
                    // before the child is added.
                    ExtraItem part = new ExtraItem(temp);
                    children.add(part);
                }
            }
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setChildren(ArrayList<ExtraItem> children) {
        this.children = children;
    }
}
