/* Stand-in for the UI library's interface of a view or drawable that takes a shape (renamed app.material.Shapeable). */
package app.material;

public interface Shapeable {
    void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);
}
