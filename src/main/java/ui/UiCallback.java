package ui;

/** A UI callback that ViewUtils stands for; nothing calls a member of it through this type. */
public interface UiCallback {
}
