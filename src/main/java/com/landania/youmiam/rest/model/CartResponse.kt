/*
 * Mutable holder for one ingredient with its numeric value, unit and quantity text.
 */
package com.landania.youmiam.rest.model

import com.landania.youmiam.model.Ingredient
import com.landania.youmiam.model.Unit

class CartResponse(var ingredient: Ingredient, var value: Double, var unit: Unit, var quantity: String)
