/*
 * Stand-in for the UI library's shape appearance model (Material's corner settings, renamed
 * app.material.ShapeAppearanceModel). The code here sets no corner, so it holds none.
 */
package app.material;

public final class ShapeAppearanceModel {
}
