package huya.com.screenmaster.setting.update;

/**
 * Empty, and nothing refers to it: javac makes such an Outer$1 class when a nested class (here the
 * Builder) calls a private constructor of its outer class.
 */
class UpdateConfig$1 {
}
