/*
 * Groups cart responses with a servings count in one mutable holder.
 */
package com.landania.youmiam.rest.model

class CartReponseList(var responses : List<CartResponse>, var servings: Int)
