package anticheat;

final class PlayerManager {
}
