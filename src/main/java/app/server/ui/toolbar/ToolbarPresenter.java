package app.server.ui.toolbar;

/** The title bar's presenter, as the form and list views hand it out. */
public interface ToolbarPresenter {
}
