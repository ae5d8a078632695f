/*
 * A plain stand-in for the smapps ad overlay SDK, which no registry serves.
 */
package smapps;

public interface OverlayListener
{
    void resumeFromMenu(int action);

    void requestRedraw();
}
