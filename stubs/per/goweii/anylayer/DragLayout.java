// Stand-in for AnyLayer 3.5.0 (per.goweii.anylayer.DragLayout): only the drag styles the app names.
package per.goweii.anylayer;

public class DragLayout {
    public enum DragStyle {
        None, Left, Top, Right, Bottom
    }
}
