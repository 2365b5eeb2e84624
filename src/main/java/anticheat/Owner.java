package anticheat;

/**
 * An empty package-private class with no fields or methods.
 */
final class Owner {
}
