/*
 * Acts as both builder and built value. The setters return this for chaining, build copies the
 * three fields into a fresh BuilderBase, and the getters read them back.
 */
package compat;

import android.content.ClipData;
import android.view.ContentInfo;

/** Builds a content info without the platform class: the built object keeps the values itself. */
public class BuilderBase implements ContentInfoSource {
    public ClipData clip;
    public int source;
    public int flags;

    public BuilderBase setClip(ClipData clip) {
        this.clip = clip;
        return this;
    }

    public BuilderBase setSource(int source) {
        this.source = source;
        return this;
    }

    public BuilderBase setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public ContentInfoSource build() {
        // Later setter calls on this builder do not alter the built object, though both refer to
        // the same ClipData.
        BuilderBase built = new BuilderBase();
        built.clip = clip;
        built.source = source;
        built.flags = flags;
        return built;
    }

    @Override
    public ClipData getClip() {
        return clip;
    }

    @Override
    public int getSource() {
        return source;
    }

    @Override
    public int getFlags() {
        return flags;
    }

    @Override
    public ContentInfo getWrapped() {
        // No platform object is ever made here, so this is always null.
        return null;
    }

    @Override
    public String toString() {
        return "ContentInfo{clip=" + clip + ", source=" + source + ", flags=" + flags + "}";
    }
}
