/*
 * Moves a rosette of views with property animations: the middle view goes to the container's
 * centre or above it, and the cells are spread evenly on a circle around that centre. Positions
 * come from the current sizes of the container and middle view, so calls need those views already
 * laid out.
 */
package com.landania.youmiam.ui.view.Rosette;

import android.view.View;

import com.landania.youmiam.util.device.DeviceHelper;

import java.util.List;

public class RosetteButtons {

    private View middleView;
    private List<View> allCells;
    private View containerView;

    /**
     * Circle radius, scaled by screen density for the cells but used as raw pixels when the middle
     * view moves to the top.
     */
    private static final float DISTANCE = 100f;

    public RosetteButtons(View middleView, List<View> allCells, View containerView) {
        this.middleView = middleView;
        this.allCells = allCells;
        this.containerView = containerView;
    }

    public void animateAllCells(float scale, long duration) {
        for (int i = 0; i < allCells.size(); i++) {

            View currentCell = allCells.get(i);

            int x = (containerView.getWidth() / 2);
            int y = (containerView.getHeight() / 2);

            // Cells are spread on a circle around the middle view, starting at the top
            int xFinal = (int) (x - (middleView.getWidth() / 2) + DISTANCE * DeviceHelper.screenDensity() * Math.cos(2 * Math.PI * i / allCells.size() - (Math.PI / 2)));
            int yFinal = (int) (y - (middleView.getHeight() / 2) + DISTANCE * DeviceHelper.screenDensity() * Math.sin(2 * Math.PI * i / allCells.size() - (Math.PI / 2)));

            currentCell.animate().x(xFinal)
                    .y(yFinal)
                    .scaleX(scale)
                    .scaleY(scale)
                    .setDuration(duration)
                    .start();
        }
    }

    public void positionMiddleViewAtCenter(float scale, long duration) {
        int xFinal = (containerView.getWidth() / 2) - (middleView.getWidth() / 2);
        int yFinal = (containerView.getHeight() / 2) - (middleView.getHeight() / 2);

        middleView.animate().x(xFinal)
                .y(yFinal)
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(duration)
                .start();
    }

    public void positionMiddleViewAtTop(float scale, long duration) {
        int xFinal = (containerView.getWidth() / 2) - (middleView.getWidth() / 2);
        int yFinal = (int) ((containerView.getHeight() / 2) - (middleView.getHeight() + DISTANCE));

        middleView.animate().x(xFinal)
                .y(yFinal)
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(duration)
                .start();
    }
}
