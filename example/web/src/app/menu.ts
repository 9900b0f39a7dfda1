export const MENUS = [
  // start
  // end
];
