/*
 * Target object for the "source" prop map; uri stays null unless the conversion fills it.
 */
package com.valdaren.pointspay.react.module.bigimage;

public class ImageSource {

    private String uri;

    public String getUri() {
        return uri;
    }
}
