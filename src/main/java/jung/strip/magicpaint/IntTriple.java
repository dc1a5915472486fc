package jung.strip.magicpaint;

/**
 * Plain holder of three ints, with no behaviour of its own.
 */
class IntTriple {
    int third;
    int first;
    int second;
}
