// Stand-in for TakePhoto 4.0.x's com.jph.takephoto.model.TImage: one picked image's path.
package com.jph.takephoto.model;

public class TImage {
    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
