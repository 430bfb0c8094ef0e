package de.qualatra.newsapp.common

/** The brand that this build of the app serves. */
enum class Flavor { Stern, Gala, Brigitte }
