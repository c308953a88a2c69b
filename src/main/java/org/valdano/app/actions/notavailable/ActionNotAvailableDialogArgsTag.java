package org.valdano.app.actions.notavailable;

// Marker parameter type for the public ActionNotAvailableDialogArgs constructor.
public final class ActionNotAvailableDialogArgsTag {
}
