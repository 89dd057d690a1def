package huya.com.screenmaster.setting.update;

/*SyntheticClass*/
class UpdateConfig$1 {
}
