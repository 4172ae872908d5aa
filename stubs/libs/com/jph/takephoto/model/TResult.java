// Stand-in for TakePhoto 4.0.x's com.jph.takephoto.model.TResult: the result of one pick (the app reads nothing from it).
package com.jph.takephoto.model;

public class TResult {
}
