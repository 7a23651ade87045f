/*
 * Mutable holder pairing a shop section's name with its ingredients.
 */
package com.landania.youmiam.model

class ShopSection(
        var sectionName: String,
        var ingredients: List<Ingredient>)
