#include <stdio.h>
#include <stdlib.h>

int main(void) {
  int *numbers = malloc(4 * sizeof(int));
  numbers[0] = 1;
  free(numbers);
  printf("read after free: %d\n", numbers[0]);
  char *leak = malloc(32);
  leak[0] = 'x';
  leak = NULL;
  return 0;
}
