/*
 * Callbacks from step cells to create, delete or open a step.
 */
package com.landania.youmiam.ui.CreateRecipe;

import com.landania.youmiam.model.Step;

public interface StepsListener {
    void createNewStep();

    void deleteStep(Step aStep);

    void clickedOnStep(Step aStep);
}
